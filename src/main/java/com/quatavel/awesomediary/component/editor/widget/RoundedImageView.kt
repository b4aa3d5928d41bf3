/*
 * Draws an ImageView's content clipped to a rounded rectangle that covers the whole view. The path
 * is kept as a field and rebuilt from the view's current size on every draw, so the corners stay
 * correct after the view is resized.
 */
package com.quatavel.awesomediary.component.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

import com.quatavel.awesomediary.util.DeviceDimensionUtil

class RoundedImageView : ImageView {
    // Border
    private val radius = DeviceDimensionUtil.convertDpToPixel(15F)

    // Paint
    private val paint = Paint()

    // Path
    private val path = Path()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas?) {
        try {
            // Clip the drawing area to a rounded rectangle covering the whole view
            val rect = RectF(0F, 0F, width.toFloat(), height.toFloat())
            // Clear the path first; otherwise each draw would add one more rectangle to the same
            // path.
            path.reset()
            path.addRoundRect(rect, radius, radius, Path.Direction.CW)
            canvas?.clipPath(path)
            super.onDraw(canvas)
        } catch (e: Exception) {
            // If building or applying the clip throws, the image is still drawn, just without
            // rounded corners.
            super.onDraw(canvas)
        }
    }
}
