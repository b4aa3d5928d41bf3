/*
 * Lists Spu options as rows showing their name, intro and price, and highlights exactly the row
 * whose id matches the stored selection. The first item is selected when the adapter is built, and
 * no listener is told about it. A tap on a row that is not selected, or a call to setCheckedSpu,
 * updates the selection, rebinds all rows and informs the single listener.
 */
package com.quatavel.awesomediary.view.payment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetPaymentSpuItemBinding

class SpuAdapter(private val spuList: List<Spu>) : RecyclerView.Adapter<SpuAdapter.ViewHolder>() {

    fun interface Listener {
        fun onSpuChecked(spu: Spu)
    }

    /**
     * Only one listener is kept, so each registerListener call replaces the one before it.
     */
    private var listener: Listener? = null
    private var checkedSpuId: Long = -1L

    init {
        if (spuList.isNotEmpty()) checkedSpuId = spuList[0].id
    }

    inner class ViewHolder(binding: WidgetPaymentSpuItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameTextView: TextView = binding.spuName
        val introTextView: TextView = binding.spuIntro
        val priceTextView: TextView = binding.spuPrice
        val borderContainer: LinearLayout = binding.borderContainer
        val backgroundContainer: LinearLayout = binding.backgroundContainer
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = WidgetPaymentSpuItemBinding.inflate(inflater, parent, false)
        val viewHolder = ViewHolder(binding)
        binding.contentContainer.setOnClickListener {
            // The position is read at tap time because recycled holders move between rows.
            val spu = spuList[viewHolder.layoutPosition]
            // Tapping the row that is already selected changes nothing.
            if (spu.id != checkedSpuId) {
                checkedSpuId = spu.id
                notifyDataSetChanged()
                listener?.onSpuChecked(spu)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val spu = spuList[position]
        holder.nameTextView.text = spu.name
        holder.introTextView.text = spu.intro
        holder.priceTextView.text = spu.price
        // Unselected rows clear both backgrounds, because a recycled holder may still carry the
        // highlight from an earlier bind.
        if (checkedSpuId == spu.id) {
            holder.backgroundContainer.setBackgroundColor(HIGHLIGHT_COLOR)
            holder.borderContainer.setBackgroundResource(R.drawable.rounded_border_4)
        } else {
            holder.backgroundContainer.setBackgroundColor(Color.TRANSPARENT)
            holder.borderContainer.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun getItemCount(): Int {
        return spuList.size
    }

    fun registerListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * This notifies the listener even when the Spu is already selected. For example, calling it
     * with spuList[0] straight after construction still triggers onSpuChecked.
     */
    fun setCheckedSpu(spu: Spu) {
        checkedSpuId = spu.id
        notifyDataSetChanged()
        listener?.onSpuChecked(spu)
    }

    companion object {
        /**
         * The color is resolved once, when the companion is first initialised, and every adapter
         * instance shares it.
         */
        private val HIGHLIGHT_COLOR = ContextCompat.getColor(AwesomeDiaryApplication.context, R.color.light_grey)
    }
}
