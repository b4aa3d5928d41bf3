/*
 * Shows a fixed list of Option entries in a RecyclerView, one inflated row each with its icon and
 * localized name. A click on a row's container passes that row's Option to the single registered
 * Listener; until registerListener is called, clicks do nothing.
 */
package com.quatavel.awesomediary.view.account

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.databinding.WidgetActivityAccountActionItemBinding

class OptionAdapter(private val options: List<Option>) : RecyclerView.Adapter<OptionAdapter.ViewHolder>() {
    /**
     * Only one listener is kept; a later registerListener call replaces it.
     */
    private var listener: Listener? = null


    inner class ViewHolder(
        binding: WidgetActivityAccountActionItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val iconImageView: ImageView = binding.iconImageView
        val optionTextView: TextView = binding.optionTextView
    }

    fun interface Listener {
        fun onOptionClicked(option: Option)
    }

    fun registerListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            WidgetActivityAccountActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = ViewHolder(binding)
        binding.optionContainer.setOnClickListener {
            // Reads the holder's position at click time, since the holder is reused for other rows
            // after binding.
            val option = options[viewHolder.layoutPosition]
            listener?.onOptionClicked(option)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.iconImageView.setImageResource(option.iconResId)
        // Resolves the name through the application context rather than the parent's.
        holder.optionTextView.text = AwesomeDiaryApplication.context.getString(option.nameResId)
    }

    override fun getItemCount(): Int {
        return options.size
    }
}
