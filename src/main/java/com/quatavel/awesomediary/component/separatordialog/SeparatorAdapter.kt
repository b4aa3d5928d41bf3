/*
 * Binds separator images into a RecyclerView list and reports taps through
 * OnSeparatorPickedListener. Each holder gets its click listener once, in onCreateViewHolder. That
 * listener looks up the item by the holder's layoutPosition at tap time, so recycled holders
 * report the separator they currently show. The context used for Glide loads is captured from the
 * parent when the first holder is created, before any bind.
 */
package com.quatavel.awesomediary.component.separatordialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quatavel.awesomediary.databinding.WidgetSeparatorDialogListItemBinding
import com.quatavel.awesomediary.util.LogUtil
import java.io.File

class SeparatorAdapter(private val separators: ArrayList<Separator>, private val listener: OnSeparatorPickedListener)
    : RecyclerView.Adapter<SeparatorAdapter.ViewHolder>() {

    /**
     * This is assigned in onCreateViewHolder, which RecyclerView always calls before
     * onBindViewHolder can read it.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WidgetSeparatorDialogListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val viewHolder = ViewHolder(binding)
        LogUtil.d("DiaryDev", "ViewType:$viewType")
        binding.separatorImageView.setOnClickListener {
            // The position is read when the tap happens, not when the holder is created, so it
            // matches whatever item the holder is bound to then.
            listener.onSeparatorPicked(separators[viewHolder.layoutPosition])
        }
        context = parent.context
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val separator = separators[position]
        val path = separator.path
        // A file path takes priority over the bitmap. If both are null, no load is started for the
        // holder.
        if(path != null) {
            Glide.with(context).load(File(path)).into(holder.separatorImageView)
        } else if(separator.bitmap != null) {
            Glide.with(context).load(separator.bitmap).into(holder.separatorImageView)
        }
    }

    override fun getItemCount(): Int = separators.size

    inner class ViewHolder(binding: WidgetSeparatorDialogListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val separatorImageView: ImageView = binding.separatorImageView
    }

    interface OnSeparatorPickedListener {
        fun onSeparatorPicked(separator: Separator)
    }
}
