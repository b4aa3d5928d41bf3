/*
 * Displays a diary's sync status as an icon whose tint colour depends on a State value. The widget
 * inflates its own layout into itself when it is built. Callers then drive it through update(),
 * which picks a colour, records the state and re-tints the icon.
 */
package com.quatavel.awesomediary.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetSynchronizeTagBinding

class SynchronizeTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = WidgetSynchronizeTagBinding.inflate(LayoutInflater.from(context), this, true)
    private var state = SynchronizeTag.State.NOT_UPLOAD_YET

    /**
     * Each State maps to exactly one colour resource; the when has no else branch, so adding a
     * State forces a matching colour here.
     */
    fun update(state: State) {
        val color = when (state) {
            State.NOT_UPLOAD_YET -> ContextCompat.getColor(context, R.color.grey)
            State.SYNCING -> ContextCompat.getColor(context, R.color.warning)
            State.SYNC_ERROR -> ContextCompat.getColor(context, R.color.error)
            State.SYNC_SUCCESS -> ContextCompat.getColor(context, R.color.success)
        }
        this.state = state

        // change drawable filter color
        binding.iconImageView.clearColorFilter()
        binding.iconImageView.setColorFilter(color)

    }

    enum class State {
        SYNCING, NOT_UPLOAD_YET, SYNC_SUCCESS, SYNC_ERROR
    }
}
