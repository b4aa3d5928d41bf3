/*
 * An image view that acts as a toggle. A click flips the checked flag, swaps and tints the icon,
 * then calls the single registered listener. The initial state comes from the first styled
 * attribute. setState changes the state and icon without calling the listener, so code can set the
 * state without triggering its own callback.
 */
package com.quatavel.awesomediary.component.checkbox

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.quatavel.awesomediary.R

class AwesomeCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun interface Listener {
        fun onStateChange(checked: Boolean)
    }

    /**
     * The checked icon is tinted with the grey color resource and the unchecked icon with black.
     */
    private var checkedColor = ContextCompat.getColor(context, R.color.grey)
    private var uncheckedColor = Color.BLACK
    private var checked = false
    private var listener: Listener? = null

    init {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER

        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AwesomeCheckBoxAttrs,
            defStyleAttr,
            0)
        try {
            // first attribute of AwesomeCheckBoxAttrs: initial checked state
            checked = array.getBoolean(
                0,
                false
            )
        } finally {
            // This runs in finally, so the icon is drawn and the TypedArray recycled even if
            // reading the attribute throws.
            updateIconState()
            array.recycle()
        }

        setOnClickListener {
            // The state is flipped before the listener runs, so isChecked already returns the new
            // value inside the callback.
            checked = !checked
            updateIconState()
            listener?.onStateChange(checked)
        }
    }

    val isChecked: Boolean get() = checked

    fun setState(checked: Boolean) {
        this.checked = checked
        updateIconState()
    }

    /**
     * Only one listener is kept; registering again replaces the previous one.
     */
    fun registerStateListener(listener: Listener) {
        this.listener = listener
    }

    private fun updateIconState() {
        if (checked) {
            setColorFilter(checkedColor)
            setImageResource(R.drawable.icon_checkbox_circle)
        } else {
            setColorFilter(uncheckedColor)
            setImageResource(R.drawable.icon_checkbox_blank_circle)
        }
    }
}
