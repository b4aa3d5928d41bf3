// Part of a small working replacement for the StfalconImageViewer library
// (com.stfalcon.imageviewer), not the library itself: called once the viewer has closed.
package com.stfalcon.imageviewer.listeners

fun interface OnDismissListener {
    fun onDismiss()
}
