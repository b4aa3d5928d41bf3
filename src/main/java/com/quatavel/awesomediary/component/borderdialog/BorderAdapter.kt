/*
 * Shows border choices as rows of sample text, each painted with its border image, which a
 * coroutine loads. Each row also gets a badge picked from the border's roleId, and the row whose
 * id matches checkedBorderId gets a checked marker. A tap must first pass the inherited canIUse
 * check on roleId. It then records the new checked id, reports the border to the Listener and
 * rebinds every row.
 */
package com.quatavel.awesomediary.component.borderdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.bean.DiaryBorder
import com.quatavel.awesomediary.component.BaseAdapter
import com.quatavel.awesomediary.component.label.SimpleLabel
import com.quatavel.awesomediary.databinding.WidgetEditorBorderListItemBinding
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.ImageUtil
import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout
import kotlinx.coroutines.launch

/**
 * checkedBorderId is mutable because a tap replaces it; borderList is indexed directly by adapter
 * position, so its order is the display order.
 */
class BorderAdapter(
    private var checkedBorderId: String,
    private val borderList: List<DiaryBorder>,
    private val listener: Listener,
) : BaseAdapter<BorderAdapter.ViewHolder>() {

    interface Listener {
        fun onBorderPicked(border: DiaryBorder)
    }

    inner class ViewHolder(binding: WidgetEditorBorderListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val checkedLabel: CornerCutLinearLayout = binding.checkedLabel
        val textView: TextView = binding.exampleTextView
        val vipLabel: SimpleLabel = binding.vipLabel
        val proLabel: SimpleLabel = binding.proLabel
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WidgetEditorBorderListItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding)

        binding.root.setOnClickListener {
            // layoutPosition is read at tap time, so the lookup follows the row the holder
            // currently shows rather than the one it was created for.
            val border = borderList[holder.layoutPosition]

            // Taps on borders that fail canIUse for their roleId are ignored, leaving the checked
            // id, the listener and every row unchanged.
            if (!super.canIUse(border.roleId))
                return@setOnClickListener
            checkedBorderId = border.id
            listener.onBorderPicked(border)
            // A full rebind is needed because both the previously checked row and the new one must
            // update their checked label.
            notifyDataSetChanged()
        }

        // Reassigns the inherited context from the parent each time a holder is created.
        context = parent.context
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val border = borderList[position]
        // The tag is set before the coroutine starts, so it always holds the border of the most
        // recent bind when the loaded image arrives.
        holder.textView.tag = border.id
        scope.launch {
            val uri = FileUtil.getSystemResource(border.id)
            // The holder may have been rebound to another row meanwhile.
            if (holder.textView.tag != border.id) return@launch
            // When no resource is found for this id, the row shows no border.
            if (uri != null) {
                val drawable = ImageUtil.loadNinePatchImage(uri)
                holder.textView.background = drawable
            } else {
                holder.textView.background = null
            }
        }

        // 显示徽章
        if (border.roleId < 20) {
            if (border.roleId == 19L) {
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
        // Every row that is not checked resets the label to GONE, so a reused holder never keeps a
        // stale checked marker.
        holder.checkedLabel.visibility =
            if (border.id != checkedBorderId) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int {
        return borderList.size
    }


}
