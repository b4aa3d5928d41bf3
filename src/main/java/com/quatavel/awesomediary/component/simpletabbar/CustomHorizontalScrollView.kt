package com.quatavel.awesomediary.component.simpletabbar

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * HorizontalScrollView that exposes its scroll range, so the tab list can cap its scroll target.
 */
class CustomHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Total width of the content in px.
     */
    val scrollRange: Int
        get() = computeHorizontalScrollRange()
}
