// A small working replacement for the CornerCutLinearLayout library
// (io.devlight.xtreeivi.cornercutlinearlayout), not the library itself: only what this app uses.
// A LinearLayout whose drawing is clipped to its visible area, the shape a CustomViewAreaProvider
// describes, or its padded bounds, with an optional shadow of a custom color drawn around that
// area. With neither a provider nor a shadow color it draws like a plain LinearLayout.
package io.devlight.xtreeivi.cornercutlinearlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

open class CornerCutLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Describes the visible area of the view: the provider adds its shape to `path`. `rectF` is
     * the view's bounds less its padding, so a shape may reach into the padding (e.g. an arrow).
     */
    fun interface CustomViewAreaProvider {
        fun getVisibleViewArea(view: CornerCutLinearLayout, path: Path, rectF: RectF)
    }

    private var customViewAreaProvider: CustomViewAreaProvider? = null
    private var customShadowColor = Color.TRANSPARENT
    private val shadowRadius = 4f * resources.displayMetrics.density
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val visibleAreaPath = Path()
    private val paddedRect = RectF()

    fun setCustomViewAreaProvider(provider: CustomViewAreaProvider?) {
        customViewAreaProvider = provider
        invalidateCornerCutPath()
    }

    /**
     * Color of the shadow around the visible area; a transparent color draws none.
     */
    fun setCustomShadowColor(color: Int) {
        customShadowColor = color
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidateCornerCutPath()
    }

    /**
     * Builds the visible area again and redraws.
     */
    fun invalidateCornerCutPath() {
        visibleAreaPath.reset()
        if (width > 0 && height > 0) {
            paddedRect.set(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (width - paddingRight).toFloat(),
                (height - paddingBottom).toFloat()
            )
            val provider = customViewAreaProvider
            if (provider != null) {
                provider.getVisibleViewArea(this, visibleAreaPath, paddedRect)
            } else {
                visibleAreaPath.addRect(paddedRect, Path.Direction.CW)
            }
        }
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        val hasShadow = Color.alpha(customShadowColor) != 0
        if ((customViewAreaProvider == null && !hasShadow) || visibleAreaPath.isEmpty) {
            super.draw(canvas)
            return
        }
        if (hasShadow) {
            shadowPaint.color = customShadowColor
            shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, customShadowColor)
            canvas.drawPath(visibleAreaPath, shadowPaint)
        }
        val save = canvas.save()
        canvas.clipPath(visibleAreaPath)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
