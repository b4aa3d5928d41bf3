/*
 * RecyclerView adapter that shows background choices as rounded thumbnails, highlights the one
 * whose id equals checkedResourceId, and labels restricted entries. A click updates the checked
 * id, refreshes the old and new rows, and reports the pick to the listener. Pure colors are drawn
 * from a ColorDrawable; other entries load an image path from FileUtil in a coroutine on the base
 * adapter's scope.
 */
package com.quatavel.awesomediary.component.bgsettingdialog

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryBackgroundType
import com.quatavel.awesomediary.component.BaseAdapter
import com.quatavel.awesomediary.databinding.WidgetEditorBackgroundListItemBinding
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.util.FileUtil

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.coroutines.launch

class BackgroundResourceListAdapter (
    private var checkedResourceId: String,
    private val backgroundResources : ArrayList<BackgroundResource>,
    private val listener: OnBackgroundResourcePickedListener): BaseAdapter<BackgroundResourceListAdapter.ViewHolder>() {


    /**
     * One shared transformation rounds all four corners with an 8dp radius converted to pixels,
     * and both color and image loads use it.
     */
    val multiTransformation = MultiTransformation<Bitmap>(
        RoundedCornersTransformation(DeviceDimensionUtil.convertDpToPixel(8f).toInt(),
            0, RoundedCornersTransformation.CornerType.ALL)
    )

    fun interface OnBackgroundResourcePickedListener {
        fun onBackgroundResourcePicked(backgroundResource: BackgroundResource)
    }

    inner class ViewHolder(binding: WidgetEditorBackgroundListItemBinding): RecyclerView.ViewHolder(binding.root) {
        val imageView = binding.imageView
        val itemContainer = binding.itemContainer
        val vipLabel = binding.vipLabel
        val proLabel = binding.proLabel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WidgetEditorBackgroundListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        val viewHolder = ViewHolder(binding)

        binding.itemContainer.setOnClickListener {
            // The position is read at click time rather than when the holder is created, so a
            // recycled holder maps to the row it shows now.
            val position = viewHolder.layoutPosition
            val resource = backgroundResources[position]

            // Clicks on entries that canIUse rejects, or on the entry already checked, change
            // nothing and never reach the listener.
            if (!canIUse(resource.roleId)) return@setOnClickListener

            if (resource.id == checkedResourceId) return@setOnClickListener

            // The previously checked row is refreshed so its border and shrink are cleared; -1
            // means no listed item had the old id.
            var previousSelected = backgroundResources.indexOfFirst { checkedResourceId == it.id }
            if (previousSelected != -1) notifyItemChanged(previousSelected)


            checkedResourceId = resource.id
            notifyItemChanged(position)
            listener.onBackgroundResourcePicked(resource)
        }

        // Binding loads images with this context, so it is set when holders are created, before
        // any holder is bound.
        context = parent.context

        return viewHolder

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resource = backgroundResources[position]
        // The tag records which resource this holder currently shows, so the coroutine below can
        // drop an image load that arrives too late.
        holder.imageView.tag = resource.id

        if (resource.type == DiaryBackgroundType.PURE_COLOR) {
            // For PURE_COLOR entries, value holds a color string such as "#FFCC00", and the
            // thumbnail fills the item height.
            val drawable = ColorDrawable(Color.parseColor(resource.value))
            holder.imageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            Glide.with(context)
                .load(drawable)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(holder.imageView)
        } else {
            holder.imageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            scope.launch {
                val path = FileUtil.getSystemResource(resource.id)
                // The holder may have been rebound to another row meanwhile.
                if (holder.imageView.tag != resource.id) return@launch

                Glide.with(context)
                    .load(path)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .into(holder.imageView)
            }
        }

        // Both branches set scale and background explicitly because holders are recycled and would
        // otherwise keep an earlier row's selection look.
        if (resource.id == checkedResourceId) {
            // The checked thumbnail shrinks to 80% width and 90% height inside the bordered
            // container.
            holder.imageView.scaleX = 0.80f
            holder.imageView.scaleY = 0.90f
            holder.itemContainer.also {
                it.setBackgroundResource(R.drawable.rounded_border_8)
            }
        } else {
            holder.imageView.scaleX = 1f
            holder.imageView.scaleY = 1f
            holder.itemContainer.setBackgroundColor(Color.TRANSPARENT)
        }

        // roleId 19 shows the VIP label, any other value below 20 shows the pro label, and 20 or
        // more shows neither; for example, 18 gives pro and 20 gives no label.
        if (resource.roleId < 20L) {
            if (resource.roleId == 19L) {
                holder.vipLabel.visibility = View.VISIBLE
                holder.proLabel.visibility = View.GONE
            } else {
                holder.proLabel.visibility = View.VISIBLE
                holder.vipLabel.visibility = View.GONE
            }
        } else {
            holder.vipLabel.visibility = View.GONE
            holder.proLabel.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return backgroundResources.size
    }
}
