/*
 * One tab of a FixedTabBar. It reads its label and key from XML attributes and switches its root
 * container between a highlighted look and a normal look. A click resets every FixedTab sibling in
 * the parent bar, highlights this tab, and then hands its key to the bar, which forwards it to the
 * bar's listener.
 */
package com.quatavel.awesomediary.component.fixedtabbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetFixedTabBarTabItemBinding

class FixedTab : LinearLayout {

    /**
     * Highlighted:
     *  - #dddddd shadow
     *  - White background
     * Normal:
     *  - Shadow color 0 (transparent)
     *  - light_grey background (same as fixed tab bar container background)
     */

    // Binding
    private val binding: WidgetFixedTabBarTabItemBinding

    // Color filters
    private val highlightShadowColor: Int
    private val highlightBackgroundColor: Int
    private var normalShadowColor = Color.TRANSPARENT
    private val normalBackgroundColor: Int

    // Listener
    private var listener: FixedTabBar.Listener? = null

    // Fields
    var uniqueKey = ""

    // Private fields
    private var textValue = ""

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attributeSet,
        defStyle
    ) {
        binding = WidgetFixedTabBarTabItemBinding.inflate(LayoutInflater.from(context), this, true)

        highlightShadowColor = Color.parseColor("#DDDDDD")
        highlightBackgroundColor = Color.WHITE

        normalBackgroundColor = ContextCompat.getColor(context, R.color.light_grey)

        // Posted with no delay, so it runs after the constructor returns and replaces the layout
        // params the parent sets when it adds this view. Zero width with weight 1 lets the bar
        // split its width evenly, e.g. three tabs each get a third.
        postDelayed(
            {
                // Share the parent's width equally with the sibling tabs
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F)
            }, 0L
        )

        // Order matters: highlight() first clears all siblings, this tab included, and then paints
        // this one. Clicking the second of three tabs therefore leaves only the second
        // highlighted.
        binding.container.setOnClickListener {
            highlight()
            listener?.onTabSelect(uniqueKey)
            (parent as? FixedTabBar)?.onItemClick(uniqueKey)
        }

        // Get style attributes and assign
        context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.FixedTabAttrs,
            defStyle,
            0
        )
            .apply {
                try {
                    // Index 1 is read as the key and index 0 as the label text; a missing
                    // attribute becomes an empty string.
                    uniqueKey = getString(1) ?: ""
                    textValue = getString(0) ?: ""
                    binding.textView.text = textValue
                    binding.textView.setTextColor(Color.BLACK)
                } finally {
                    recycle()
                }
            }
    }

    fun highlight() {
        cancelAllHighlight()
        binding.rootContainer.setCustomShadowColor(highlightShadowColor)
        binding.rootContainer.setBackgroundColor(highlightBackgroundColor)
    }

    private fun cancelHighlight() {
        binding.rootContainer.setCustomShadowColor(normalShadowColor)
        binding.rootContainer.setBackgroundColor(normalBackgroundColor)
    }

    private fun cancelAllHighlight() {
        /**
         * Essentially for tab bar, there is only 1 FixedTab fully colored at a time.
         * Iterate all siblings and cancel all highlight
         */
        (parent as? FixedTabBar)?.apply {
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val childView = getChildAt(i)
                    if (childView is FixedTab) {
                        childView.cancelHighlight()
                    }
                }
            }
        }
    }
}
