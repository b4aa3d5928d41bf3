// A small working replacement for the StfalconImageViewer library (com.stfalcon.imageviewer), not
// the library itself: only the builder calls this app makes. It shows the images full screen on
// black in a swipeable pager, each one loaded by the caller's ImageLoader, zooms in from the view
// given to withTransitionFrom, and closes on a tap or Back, then calls the dismiss listener.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.stfalcon.imageviewer.listeners.OnDismissListener
import com.stfalcon.imageviewer.loader.ImageLoader

/**
 * Shows the images in a fullscreen dialog holding a ViewPager2, binds each page through the
 * builder's ImageLoader, and passes the dialog's dismissal to the dismiss listener.
 */
class StfalconImageViewer<T> private constructor(private val builder: Builder<T>) {

    private val dialog = Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    init {
        val pager = ViewPager2(builder.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.BLACK)
            adapter = ImagesAdapter()
        }
        dialog.setContentView(pager)
        dialog.setOnDismissListener { builder.onDismissListener?.onDismiss() }
        builder.transitionView?.let { from -> zoomFrom(pager, from) }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Grows the pager from the size and place of the tapped thumbnail to full screen.
     */
    private fun zoomFrom(pager: ViewPager2, from: ImageView) {
        val location = IntArray(2)
        from.getLocationOnScreen(location)
        val metrics = builder.context.resources.displayMetrics
        if (from.width <= 0 || metrics.widthPixels <= 0) return
        pager.pivotX = location[0] + from.width / 2f
        pager.pivotY = location[1] + from.height / 2f
        pager.scaleX = from.width.toFloat() / metrics.widthPixels
        pager.scaleY = pager.scaleX
        // The pager grows from the thumbnail only on opening; closing does not animate back to it.
        pager.animate().scaleX(1f).scaleY(1f).setDuration(TRANSITION_DURATION).start()
    }

    private inner class ImagesAdapter : RecyclerView.Adapter<ImagesAdapter.ViewHolder>() {
        inner class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                // Pages are plain ImageViews with no pinch zoom or swipe-to-dismiss, unlike the
                // library, which offers both.
                setOnClickListener { dialog.dismiss() }
            }
            return ViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            builder.imageLoader.loadImage(holder.imageView, builder.images[position])
        }

        override fun getItemCount(): Int = builder.images.size
    }

    class Builder<T>(
        internal val context: Context,
        internal val images: List<T>,
        internal val imageLoader: ImageLoader<T>
    ) {
        internal var onDismissListener: OnDismissListener? = null
        internal var transitionView: ImageView? = null

        constructor(context: Context, images: Array<T>, imageLoader: ImageLoader<T>) :
            this(context, images.toList(), imageLoader)

        fun withDismissListener(onDismissListener: OnDismissListener): Builder<T> {
            this.onDismissListener = onDismissListener
            return this
        }

        fun withTransitionFrom(imageView: ImageView?): Builder<T> {
            this.transitionView = imageView
            return this
        }

        fun build(): StfalconImageViewer<T> = StfalconImageViewer(this)

        fun show(): StfalconImageViewer<T> = build().also { it.show() }
    }

    companion object {
        private const val TRANSITION_DURATION = 200L
    }
}
