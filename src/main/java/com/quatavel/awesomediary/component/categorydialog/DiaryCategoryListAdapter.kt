/*
 * Shows a list of diary categories in which one is checked, matched by id, with a per-row delete
 * button. A tap on an unchecked row moves the check: it finds the old checked row by id, refreshes
 * both rows, stores the new id and reports the category to the listener. A tap on delete removes
 * the category from the caller's own ArrayList, which is edited in place, then notifies the
 * RecyclerView and the listener. onBindViewHolder reads checkedCategoryId each time, so a
 * refreshed row shows the current check.
 */
package com.quatavel.awesomediary.component.categorydialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.quatavel.awesomediary.bean.DiaryCategory
import com.quatavel.awesomediary.databinding.WidgetEditorCategoryListItemBinding
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.util.LogUtil

/**
 * checkedCategoryId changes on every successful row tap, and categories shrinks on every delete;
 * the caller's list is the same object.
 */
class DiaryCategoryListAdapter(
    private var checkedCategoryId: String,
    private val categories: ArrayList<DiaryCategory>,
    private val showCheckedLabel: Boolean = true,
    private val listener: OperationListener
) : RecyclerView.Adapter<DiaryCategoryListAdapter.ViewHolder>() {

    /**
     * Both callbacks fire only after the adapter has updated its own state and notified
     * RecyclerView.
     */
    interface OperationListener {
        fun onCategoryCheckedListener(category: DiaryCategory)
        fun onCategoryDeleteBtnClickListener(category: DiaryCategory)
    }

    inner class ViewHolder(binding: WidgetEditorCategoryListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val checkedLabel = binding.checkedLabel
        val categoryNameTextView = binding.categoryNameTextView
        val deleteBtn = binding.deleteBtn
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WidgetEditorCategoryListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        val holder = ViewHolder(binding)
        binding.root.setOnClickListener {

            // The position is read at click time, not at creation, because a holder is rebound
            // to other positions as rows recycle. A row already removed (still animating out) has
            // none.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val category = categories[position]
            LogUtil.d("Quatavel", "Checked category:$category")
            LogUtil.d("Quatavel", "Current checked category id:$checkedCategoryId")
            // Tapping the row that is already checked does nothing and sends no callback.
            if (checkedCategoryId != category.id) {
                // Linear search by id for the previously checked row. It stays -1 when no category
                // carries the checked id, and then only the tapped row is refreshed. Example: the
                // checked id is at index 1 and index 3 is tapped, so rows 1 and 3 are rebound.
                var prevCheckedIndex = -1
                for (i in categories.indices) {
                    if (categories[i].id == checkedCategoryId) {
                        prevCheckedIndex = i
                        break
                    }
                }
                LogUtil.d("Quatavel", "Prev checked index:$prevCheckedIndex")
                if (prevCheckedIndex != -1) {
                    notifyItemChanged(prevCheckedIndex)
                }
                // Rebinding the notified rows reads this field, so the old row loses its label and
                // the new row gains it.
                checkedCategoryId = category.id
                notifyItemChanged(position)
                listener.onCategoryCheckedListener(category)
            }
        }

        binding.deleteBtn.setOnClickListener {
            // A second tap on a row already removed (still animating out) finds no position.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // indexOf returns the first element equal to the tapped one, so this equals position
            // unless an earlier equal element exists; remove also drops that first equal element.
            val categoryPosition = categories.indexOf(categories[position])
            val category = categories[position]
            categories.remove(category)
            // Removing from the list before notifyItemRemoved keeps the adapter's count and
            // positions consistent for the removal animation.
            notifyItemRemoved(categoryPosition)
            listener.onCategoryDeleteBtnClickListener(category)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        val isChecked = category.id == checkedCategoryId
        holder.categoryNameTextView.text = category.name
        if (showCheckedLabel) {
            if (isChecked) {
                holder.checkedLabel.visibility = View.VISIBLE
            } else {
                holder.checkedLabel.visibility = View.INVISIBLE
            }

            // With the label shown, neither the checked category nor the category with id "0"
            // offers a delete button.
            if (isChecked || category.id == "0") {
                holder.deleteBtn.visibility = View.GONE
            } else {
                holder.deleteBtn.visibility = View.VISIBLE
            }


        } else {
            // The cast assumes the name view sits in a LinearLayout; any other parent would throw
            // ClassCastException. The 3dp start margin applies only in this mode.
            val params = holder.categoryNameTextView.layoutParams as LinearLayout.LayoutParams
            params.marginStart = DeviceDimensionUtil.convertDpToPixel(3f).toInt()
            holder.checkedLabel.visibility = View.GONE
            // In this mode the checked category keeps its delete button; only id "0" hides it.
            holder.deleteBtn.visibility = if (category.id == "0") { View.GONE } else { View.VISIBLE }
        }
    }

    override fun getItemCount() = categories.size
}
