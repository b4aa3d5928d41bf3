/*
 * Builds property holders and width animations for views. Each of the six factories wraps
 * PropertyValuesHolder.ofFloat for a single view property. expand and collapse measure the view's
 * natural width and animate layoutParams.width between 1 px and that width, then reset the params
 * to wrap content. hide and show instead animate to or from the width already in layoutParams, so
 * a hide followed by a show returns the view to the width it had. All four ease in and out and
 * call requestLayout on every frame.
 */
package com.quatavel.awesomediary.component.editor.util

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import com.quatavel.awesomediary.extension.addEndListener

object AnimatorUtils {

    private const val SCALE_X = "scaleX"
    private const val SCALE_Y = "scaleY"
    private const val ALPHA = "alpha"
    private const val ROTATION = "rotation"
    private const val TRANSLATION_X = "translationX"
    private const val TRANSLATION_Y = "translationY"

    fun rotation(vararg values: Float) = PropertyValuesHolder.ofFloat(ROTATION, *values)

    fun translationX(vararg values: Float) = PropertyValuesHolder.ofFloat(TRANSLATION_X, *values)

    fun translationY(vararg values: Float) = PropertyValuesHolder.ofFloat(TRANSLATION_Y, *values)

    fun scaleX(vararg values: Float) = PropertyValuesHolder.ofFloat(SCALE_X, *values)

    fun scaleY(vararg values: Float) = PropertyValuesHolder.ofFloat(SCALE_Y, *values)

    fun alpha(vararg values: Float) = PropertyValuesHolder.ofFloat(ALPHA, *values)

    /**
     * 按宽度展开
     */
    fun expand(v: View, time: Long) {
        // The parent width is passed only as a hint, since the mode is UNSPECIFIED, so
        // measuredWidth is the width the content wants rather than one capped by the parent; the
        // cast assumes the parent is a View.
        val matchParentMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.UNSPECIFIED)
        val wrapContentMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
        val targetWidth: Int = v.measuredWidth
        v.layoutParams.width = 1 //最开始起始值设为1px
        v.visibility = View.VISIBLE // 先显示，便于后面依次展开View。
        val animator = ValueAnimator.ofInt(1, targetWidth)
        animator.duration = time
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation ->
            v.layoutParams.width = (animation.animatedValue as Int)
            v.requestLayout()
        }
        // Replacing the params with new wrap-content LinearLayout params lets the view size itself
        // freely after the fixed-width frames; any earlier margins or weight are not carried over.
        animator.addEndListener {
            v.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            v.requestLayout()
        }
        animator.start()
    }

    fun collapse(v: View, time: Long) {
        val matchParentMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.UNSPECIFIED)
        val wrapContentMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
        val animator = ValueAnimator.ofInt(v.measuredWidth, 1)
        animator.duration = time
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation ->
            v.layoutParams.width = (animation.animatedValue as Int)
            v.requestLayout()
        }
        // After the shrink the view goes GONE with wrap-content params, so a later expand measures
        // it afresh.
        animator.addEndListener {
            v.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            v.visibility = View.GONE
            v.requestLayout()
        }
        animator.start()
    }

    fun hide(view: View, animationTime: Long) {
        // Both sizes are saved before the width shrinks so the end listener can put them back; for
        // example, a 300 px view animates from 300 to 1, then is GONE with width 300 again.
        val width = view.layoutParams.width
        val height = view.layoutParams.height
        val animator = ValueAnimator.ofInt(width, 1)
        animator.duration = animationTime
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            view.layoutParams.width = (it.animatedValue as Int)
            view.requestLayout()
        }
        animator.addEndListener {
            view.visibility = View.GONE
            view.layoutParams.width = width
            view.layoutParams.height = height
        }
        animator.start()
    }

    fun show(view: View, animationTime: Long) {
        view.visibility = View.VISIBLE
        view.measure(
            View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The target is the declared layoutParams.width, such as the width hide restored, not the
        // measured width.
        val width = view.layoutParams.width
        val animator = ValueAnimator.ofInt(1, width)
        animator.duration = animationTime
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            view.layoutParams.width = (it.animatedValue as Int)
            view.requestLayout()
        }
        // Setting the saved width again at the end leaves the exact declared value in place.
        animator.addEndListener {
            view.layoutParams.width = width
        }
        animator.start()
    }

}
