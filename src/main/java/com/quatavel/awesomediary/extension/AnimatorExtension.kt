/*
 * Adds a listener to a ValueAnimator that runs the given lambda only when the animation ends,
 * leaving start, repeat and cancel callbacks empty.
 */
package com.quatavel.awesomediary.extension

import android.animation.Animator
import android.animation.ValueAnimator

fun ValueAnimator.addEndListener(onAnimationEnd: () -> Unit) {
    addListener(object: Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}

        override fun onAnimationEnd(animation: Animator?) {
            onAnimationEnd()
        }

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationStart(animation: Animator?) {}
    })
}
