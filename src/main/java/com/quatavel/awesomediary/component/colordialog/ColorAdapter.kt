/*
 * Shows a grid of color swatches in which the checked one is matched by integer value, not by
 * position. A tap on a different swatch stores its value, redraws every row and then reports the
 * ColorResource. Because the match is by value, two entries with the same value would both show as
 * checked.
 */
package com.quatavel.awesomediary.component.colordialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetColorBottomSheetDialogColorItemBinding

class ColorAdapter(
    private var checkedColor: Int,
    private val colors: ArrayList<ColorResource>,
    private val listener: Listener
) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {

    interface Listener {
        fun onColorPicked(color: ColorResource)
    }

    inner class ViewHolder(binding: WidgetColorBottomSheetDialogColorItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val colorImageView = binding.colorImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WidgetColorBottomSheetDialogColorItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = ViewHolder(binding)
        binding.colorImageView.setOnClickListener {
            // The position is read at click time because a holder is rebound to other rows as it
            // recycles.
            val selectedColor = colors[holder.layoutPosition]
            // Tapping the already checked color does nothing, so no callback repeats.
            if (checkedColor == selectedColor.value) { return@setOnClickListener }
            checkedColor = selectedColor.value
            // The adapter keeps only the checked value, not its index, so the whole list is
            // redrawn to clear the old check.
            notifyDataSetChanged()
            listener.onColorPicked(selectedColor)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = colors[position]
        if (color.value == checkedColor) {
            holder.colorImageView.setImageResource(R.drawable.icon_circle_checked)
        } else {
            holder.colorImageView.setImageResource(R.drawable.icon_circle_filled)
        }
        // The tint is the swatch's own color, so the checked and filled shapes both show that
        // color.
        holder.colorImageView.setColorFilter(color.value)
    }

    override fun getItemCount() = colors.size
}
