/*
 * Grid adapter that shows each weather icon and gives the checked one a grey background. It shares
 * its list with the dialog. On a tap it flips checked flags in place, rebinds only the old and new
 * rows, then reports the new choice through OperationListener. Icons are loaded with Glide at bind
 * time, using the drawable found in WEATHER_MAP for the entry's desc.
 */
package com.quatavel.awesomediary.component.diaryinfodialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quatavel.awesomediary.databinding.WidgetEditorWeatherListItemBinding

class DiaryWeatherListAdapter(
    private val weatherList: ArrayList<DiaryWeather>,
    private val listener: OperationListener
) : RecyclerView.Adapter<DiaryWeatherListAdapter.ViewHolder>() {

    fun interface OperationListener {
        fun onWeatherCheckedListener(weather: DiaryWeather)
    }

    /**
     * Captured from the parent in onCreateViewHolder, which always runs before any
     * onBindViewHolder that uses it.
     */
    private lateinit var context: Context

    inner class ViewHolder(binding: WidgetEditorWeatherListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val weatherImageView: ImageView = binding.weatherImageView
        val backgroundView: LinearLayout = binding.backgroundView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        val binding = WidgetEditorWeatherListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = ViewHolder(binding)
        binding.weatherImageContainer.setOnClickListener {
            // Position is read at click time, not creation time, because recycled holders move
            // between rows.
            val data = weatherList[viewHolder.layoutPosition]
            val oldChecked = weatherList.firstOrNull { it.checked }
            // indexOf relies on data class equality. The result is -1 when no entry is checked
            // yet.
            val oldCheckedIndex = oldChecked?.run { weatherList.indexOf(oldChecked) } ?: -1
            // Tapping the already-checked item does nothing, so a selection can't be cleared.
            // Example: with index 0 checked, tapping index 3 checks 3, unchecks 0, and rebinds
            // both rows.
            if (oldCheckedIndex != viewHolder.layoutPosition) {
                data.checked = true
                notifyItemChanged(viewHolder.layoutPosition)
                oldChecked?.checked = false
                notifyItemChanged(oldCheckedIndex)
                listener.onWeatherCheckedListener(data)
            }
        }
        context = parent.context
        return viewHolder
    }


    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val data = weatherList[position]
        val res = WEATHER_MAP[data.desc]
        Glide.with(context).load(res).into(holder.weatherImageView)
        // The checked row is highlighted and every other row is reset to transparent, since a
        // recycled view may still carry the highlight.
        if (data.checked) {
            holder.backgroundView.setBackgroundColor(Color.parseColor("#eeeeee"))
        } else {
            holder.backgroundView.setBackgroundColor(Color.TRANSPARENT)
        }
    }


    override fun getItemCount() = weatherList.size
}
