/*
 * Shows divider choices in a RecyclerView and marks the checked one. Each holder's click handler,
 * set in onCreateViewHolder, looks up the divider at the holder's current position. Only when
 * canIUse accepts that divider's roleId does it move checkedDividerId, notify the registered
 * Listener and rebind all rows. onBindViewHolder loads the divider image by id through FileUtil in
 * a coroutine on scope, picks a role label, and shows the check mark on the row matching
 * checkedDividerId.
 */
package com.quatavel.awesomediary.component.dividerdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quatavel.awesomediary.component.BaseAdapter
import com.quatavel.awesomediary.component.label.SimpleLabel
import com.quatavel.awesomediary.databinding.WidgetEditorDividerListItemBinding
import com.quatavel.awesomediary.util.FileUtil
import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout
import kotlinx.coroutines.launch

class DividerAdapter(private var checkedDividerId: String, private val dividers: List<Divider>) :
    BaseAdapter<DividerAdapter.ViewHolder>() {
    fun interface Listener {
        fun onDividerClicked(divider: Divider)
    }

    private var checkedId: String = ""
    private var listener: Listener? = null

    inner class ViewHolder(binding: WidgetEditorDividerListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val dividerImageView: ImageView = binding.dividerImageView
        val checkedLabel: CornerCutLinearLayout = binding.checkedLabel
        val vipLabel: SimpleLabel = binding.vipLabel
        val proLabel: SimpleLabel = binding.proLabel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WidgetEditorDividerListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        val viewHolder = ViewHolder(binding)
        // Stored for onBindViewHolder, where Glide loads images with it; a holder is always
        // created before it is bound, so this is set in time.
        context = parent.context
        binding.dividerContainer.setOnClickListener {
            // layoutPosition is read when the click happens, so a recycled holder resolves the
            // divider it currently shows.
            val item = dividers[viewHolder.layoutPosition]
            if (canIUse(item.roleId)) {
                checkedDividerId = item.id
                listener?.onDividerClicked(item)
                // Rebinds every row so the old check mark hides and the new one shows.
                notifyDataSetChanged()
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dividers[position]
        holder.checkedLabel.visibility =
            if (item.id == checkedId) View.VISIBLE else View.INVISIBLE
        // The uri is resolved inside a coroutine, and a null result skips the Glide load.
        scope.launch {
            FileUtil.getSystemResource(item.id)?.let { uri ->
                Glide.with(context)
                    .load(uri)
                    .into(holder.dividerImageView)
            }
        }

        // setup labels
        when {
            // A roleId of 20 or more shows no label, exactly 19 shows the VIP label, and anything
            // lower, for example 5, shows the Pro label.
            item.roleId >= 20L -> {
                holder.vipLabel.visibility = View.GONE
                holder.proLabel.visibility = View.GONE
            }

            item.roleId == 19L -> {
                holder.vipLabel.visibility = View.VISIBLE
                holder.proLabel.visibility = View.GONE
            }

            else -> {
                // pro features
                holder.vipLabel.visibility = View.GONE
                holder.proLabel.visibility = View.VISIBLE
            }
        }

        // This sets the final visibility of the checked mark, matching against checkedDividerId,
        // given at construction and moved to each usable pick.
        holder.checkedLabel.visibility = if (item.id == checkedDividerId) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun getItemCount(): Int = dividers.size

    fun registerListener(listener: Listener) {
        this.listener = listener
    }

}
