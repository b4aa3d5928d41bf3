/*
 * Shows a loading overlay over the host activity and ends it with a success or error animation.
 * The binding is inflated once and attached to the decor view at construction. show fades the
 * container background in, and when that fade ends it scales in the loading bubble and fades in
 * its text. error and success shrink the loading view, then play a result animation. That
 * animation's end listener waits 500 ms and calls hide with the stored callback, and hide reverses
 * the background fade before setting the root GONE and running the callback. The setters return
 * this so that calls can be chained before show.
 */
package com.quatavel.awesomediary.component.loader

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.quatavel.awesomediary.component.editor.util.AnimatorUtils
import com.quatavel.awesomediary.databinding.WidgetLoaderBinding
import com.quatavel.awesomediary.extension.addEndListener

/**
 * The context must be an Activity, because init casts it to reach the window's decor view; any
 * other Context throws ClassCastException.
 */
class SimpleLoader(private val context: Context) {

    companion object {
        const val ANIMATION_DURATION = 300L
    }

    private val binding = WidgetLoaderBinding.inflate(LayoutInflater.from(context), null, false)
    private var errorCallback: (() -> Unit)? = null
    private var successCallback: (() -> Unit)? = null

    private val maskBackgroundColor = Color.parseColor("#11000000")
    /**
     * This is read only when the loading view is shown, so a later setLoadingTextColor still
     * applies to the next show.
     */
    private var loadingTextColor = Color.BLACK

    init {
        binding.root.visibility = View.GONE
        // The loader is drawn as an overlay on top of the activity's decor view
        ((context as Activity).window.decorView as ViewGroup).addView(binding.root)

        binding.errorAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // The 500 ms pause keeps the finished result frame on screen before the overlay
                // fades out and the stored callback runs.
                binding.root.postDelayed({
                    hide(errorCallback)
                    binding.errorAnimationView.visibility = View.GONE
                }, 500)
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })

        binding.successAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                binding.root.postDelayed({
                    hide(successCallback)
                    binding.successAnimationView.visibility = View.GONE
                }, 500)
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })
    }

    /**
     * This animates from 0, which is fully transparent, to the translucent black mask. start fades
     * the mask in and reverse fades it out.
     */
    private val containerAnimator = ValueAnimator.ofObject(ArgbEvaluator(),0,maskBackgroundColor).apply {
        duration = ANIMATION_DURATION
        addUpdateListener {
            binding.container.setBackgroundColor(it.animatedValue as Int)
        }
    }

    /**
     * This scales the loading bubble from 0 to 1 on both axes. hideLoadingAnimationView reverses
     * it back to 0.
     */
    private val bubbleAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.loadingAnimationView, AnimatorUtils.scaleX(0f,1f), AnimatorUtils.scaleY(0f,1f)).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = ANIMATION_DURATION
    }

    /**
     * The end value set here is a placeholder, because showLoadingAnimationView replaces it with
     * the current loadingTextColor before each start.
     */
    private val loadingTextAnimator = ValueAnimator.ofObject(ArgbEvaluator(),0,loadingTextColor).apply {
        duration = ANIMATION_DURATION
        addUpdateListener {
            binding.loadingTextView.setTextColor(it.animatedValue as Int)
        }
    }

    fun getContext() = context

    /**
     * Empty text is ignored, so the text already in the view stays.
     */
    fun setLoadingText(text: String) : SimpleLoader {
        if(text.isNotEmpty()) {
            binding.loadingTextView.text = text
        }
        return this
    }

    fun setLoadingTextColor(color: Int) : SimpleLoader {
        loadingTextColor = color
        return this
    }

    fun addSuccessAnimationEndListener(callback: () -> Unit) : SimpleLoader {
        this.successCallback = callback
        return this
    }

    fun addErrorAnimationEndListener(callback: () -> Unit) : SimpleLoader {
        this.errorCallback = callback
        return this
    }

    fun show(): SimpleLoader {
        binding.container.visibility = View.VISIBLE
        // This clears the end listener added by a previous hide, so a pending GONE and its
        // callback cannot fire while the loader is being shown again.
        containerAnimator.removeAllListeners()
        containerAnimator.start()
        // This listener is attached after start, but it still fires when the fade ends. It defers
        // the loading bubble until the mask is fully in.
        containerAnimator.addEndListener {
            showLoadingAnimationView()
        }
        return this
    }

    fun hide(callback: (() -> Unit)?): SimpleLoader {
        containerAnimator.reverse()
        // This removes the show listener, so reversing the mask does not reopen the loading view.
        // Only the GONE and callback step runs when the reverse ends.
        containerAnimator.removeAllListeners()
        containerAnimator.addEndListener {
            binding.root.visibility = View.GONE
            callback?.invoke()
        }
        return this
    }

    fun error() : SimpleLoader {
        hideLoadingAnimationView()
        playErrorAnimation()
        return this
    }

    fun success(): SimpleLoader {
        hideLoadingAnimationView()
        playSuccessAnimation()
        return this
    }

    private fun showLoadingAnimationView() {
        binding.loadingContainer.visibility = View.VISIBLE
        // This refreshes the end colour from loadingTextColor, so the text fades from transparent
        // to the colour chosen through setLoadingTextColor.
        loadingTextAnimator.setIntValues(0, loadingTextColor)
        bubbleAnimator.start()
        loadingTextAnimator.start()
    }

    private fun hideLoadingAnimationView() {
        bubbleAnimator.reverse()
        loadingTextAnimator.reverse()
        // The delay equals ANIMATION_DURATION, so the container is hidden only after the 300 ms
        // reversed scale and text fade have finished.
        binding.root.postDelayed({
            binding.loadingContainer.visibility = View.GONE
        }, ANIMATION_DURATION)
    }

    private fun playSuccessAnimation() {
        binding.successAnimationView.apply {
            visibility = View.VISIBLE
            progress = 0f
            // At 0.5 the success animation plays at half speed, and at 2.0 the error animation
            // plays at double speed. Both restart from progress 0 each time.
            speed = 0.5f
            playAnimation()
        }
    }

    private fun playErrorAnimation() {
        binding.errorAnimationView.apply {
            visibility = View.VISIBLE
            progress = 0f
            speed = 2.0f
            playAnimation()
        }
    }


}
