/*
 * Shows one text line on a colored background. The text, text color and background color are read
 * from the SimpleLabelAttrs styleable when the view is built.
 */
package com.quatavel.awesomediary.component.label

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetSimpleLabelBinding

class SimpleLabel : LinearLayout {

    // Binding
    private val binding: WidgetSimpleLabelBinding

    // Fields
    private var text = "label"
    private var labelTextColor = Color.BLACK
    private var labelBackgroundColor = Color.WHITE

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attributeSet,
        defStyle
    ) {
        binding = WidgetSimpleLabelBinding.inflate(LayoutInflater.from(context), this, true)

        // Get style attributes and assign
        context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.SimpleLabelAttrs,
            defStyle,
            0
        )
            .apply {
                try {
                    // A missing text attribute becomes an empty string. Missing colors fall back
                    // to white text (index 2) on a black background (index 1).
                    text = getString(0) ?: ""
                    labelTextColor =
                        getColor(2, ContextCompat.getColor(context, R.color.white))
                    labelBackgroundColor =
                        getColor(1, ContextCompat.getColor(context, R.color.black))
                } finally {
                    // This runs in finally, so if reading an attribute throws, the views still get
                    // the values assigned so far, with the field defaults for the rest, before the
                    // array is recycled.
                    binding.labelTextView.text = text
                    binding.labelTextView.setTextColor(labelTextColor)
                    binding.labelWrapper.setBackgroundColor(labelBackgroundColor)
                    recycle()
                }
            }
    }
}
