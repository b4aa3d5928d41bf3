// Part of a small working replacement for the StfalconImageViewer library
// (com.stfalcon.imageviewer), not the library itself: the caller's loader that puts an image into
// the viewer's ImageView.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
