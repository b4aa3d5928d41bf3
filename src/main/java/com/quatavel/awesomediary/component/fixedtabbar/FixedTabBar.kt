/*
 * Horizontal bar that highlights its first FixedTab once it has a real size and passes tab clicks
 * to one registered listener. Each tab calls onItemClick with its key; the bar keeps no selection
 * state of its own.
 */
package com.quatavel.awesomediary.component.fixedtabbar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.quatavel.awesomediary.R

class FixedTabBar : LinearLayout {

    // Listener
    private var listener: Listener? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attributeSet,
        defStyle
    ) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey))
        orientation = HORIZONTAL
        // Padding is given in raw pixels, not dp.
        setPadding(5, 5, 5, 5)

        // Once laid out, highlight the first tab
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes with zero size are ignored and the listener stays attached. The
                // first pass with a non-zero size removes it, so the default highlight runs once.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Default first tab must highlighted
                    if (childCount > 0) {
                        for (i in 0 until childCount) {
                            val childView = getChildAt(i)
                            if (childView is FixedTab) {
                                // Only the first FixedTab child is highlighted. The listener is
                                // not called here, so no onTabSelect fires for the default tab.
                                childView.highlight()
                                break
                            }
                        }
                    }
                }
            }
        })
    }

    // Listener interface
    interface Listener {
        fun onTabSelect(tabKey: String)
    }

    fun registerTabListener(listener: Listener) {
        // Replaces any earlier listener; only one is kept.
        this.listener = listener
    }

    fun onItemClick(key: String) {
        // Call tab listener callback
        listener?.onTabSelect(key)
    }
}
