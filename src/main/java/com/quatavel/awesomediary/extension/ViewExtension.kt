package com.quatavel.awesomediary.extension

import android.view.View
import android.view.ViewTreeObserver

/**
 * The `componentDidMount` lifecycle method is ReactJS specific and will not exist in Android Views.
 * So here is an extension function to simulate its behavior.
 */
fun View.componentDidMount(callback: (view: View, parentView: View) -> Unit) {
    // Inside the listener object, this refers to the listener, so the view is kept under another
    // name.
    val anotherThis = this
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout can run before the view has a size. Waiting for both dimensions to be
            // non-zero ensures real measurements.
            if (anotherThis.measuredWidth > 0 && anotherThis.measuredHeight > 0) {
                // Removing the listener first limits the callback to one run; the view is passed
                // as both arguments.
                anotherThis.viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback(anotherThis, anotherThis)
            }
        }
    })
}

/**
 * The `componentDidUpdate` lifecycle method is ReactJS specific and will not exist in Android Views.
 * So here is an extension function to simulate its behavior.
 */
fun View.componentDidUpdate(callback: (view: View, parentView: View) -> Unit) {
    val anotherThis = this
    // This listener is never removed, so it runs on every sized layout pass.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // There's no guarantee that this will not be triggered more than once when attached
            // which should be fine and is acceptable.
            if (anotherThis.measuredWidth > 0 && anotherThis.measuredHeight > 0) {
                callback(anotherThis, anotherThis)
            }
        }
    })
}
