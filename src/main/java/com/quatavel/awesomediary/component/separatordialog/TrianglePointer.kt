/*
 * Draws a filled triangle pointing up, down, left or right, sized from the view's width and
 * height. The direction comes from the first TrianglePointerAttrs attribute at inflation and can
 * later be replaced through changeDirection, which redraws. Both paths turn any unrecognised value
 * into right. onDraw rebuilds the one shared Path from the current size on every pass and fills it
 * with a default Paint.
 */
package com.quatavel.awesomediary.component.separatordialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.util.LogUtil

import kotlin.math.sqrt

/**
 * Accepted direction values; attribute text and changeDirection arguments must match these strings
 * exactly.
 */
private const val TRIANGLE_TOP = "top"
private const val TRIANGLE_BOTTOM = "bottom"
private const val TRIANGLE_RIGHT = "right"
private const val TRIANGLE_LEFT = "left"

class TrianglePointer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val path = Path()
    private var triangleDirection = TRIANGLE_RIGHT

    init {
        // Index 0 is read as text; a missing attribute yields null, which falls through to right.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TrianglePointerAttrs, 0, 0)
        val direction = array.getText(0)
        array.recycle()
        triangleDirection = when (direction) {
            TRIANGLE_TOP -> TRIANGLE_TOP
            TRIANGLE_LEFT -> TRIANGLE_LEFT
            TRIANGLE_BOTTOM -> TRIANGLE_BOTTOM
            TRIANGLE_RIGHT -> TRIANGLE_RIGHT
            else -> {
                TRIANGLE_RIGHT
            }
        }
        LogUtil.d("Quatavel", "Init argument:$direction")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // start from an empty path so a changed direction does not keep the old triangle
        path.reset()
        // The tip sits sqrt(3)*mid from the base, the height of an equilateral triangle whose side
        // is the width, so a 20 px wide view gets a tip about 17.3 px out. Left and right bases
        // span the full height with the tip at y = mid, so they are equilateral only on a square
        // view.
        val mid = width / 2.0f
        when (triangleDirection) {
            TRIANGLE_RIGHT -> {
                path.moveTo(0f, 0f)
                path.lineTo(sqrt(3.0).toFloat() * mid, mid)
                path.lineTo(0f, height.toFloat())
                path.lineTo(0f, 0f)
            }
            TRIANGLE_LEFT -> {
                path.moveTo(width.toFloat(), 0f)
                path.lineTo(width.toFloat(), height.toFloat())
                path.lineTo(width - (sqrt(3.0).toFloat() * mid), mid)
                path.lineTo(width.toFloat(), 0f)
            }
            TRIANGLE_BOTTOM -> {
                path.moveTo(0f, 0f)
                path.lineTo(width.toFloat(), 0f)
                path.lineTo(mid, sqrt(3.0).toFloat() * mid)
                path.lineTo(0f, 0f)
            }
            TRIANGLE_TOP -> {
                path.moveTo(0f, height.toFloat())
                path.lineTo(width.toFloat(), height.toFloat())
                path.lineTo(mid, height - (sqrt(3.0).toFloat() * mid))
                path.lineTo(0f, height.toFloat())
            }
        }
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * Normalises the value the same way init does, then invalidates so the next onDraw uses it.
     */
    fun changeDirection(direction: String) {
        triangleDirection = when (direction) {
            TRIANGLE_TOP -> TRIANGLE_TOP
            TRIANGLE_LEFT -> TRIANGLE_LEFT
            TRIANGLE_BOTTOM -> TRIANGLE_BOTTOM
            TRIANGLE_RIGHT -> TRIANGLE_RIGHT
            else -> {
                TRIANGLE_RIGHT
            }
        }
        invalidate()
    }
}
