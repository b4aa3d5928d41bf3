/*
 * Custom action bar that inflates its own layout into itself and reads a title and an optional
 * action button drawable from XML attributes. Its return button finishes the hosting Activity, and
 * setTitleText can replace the title later.
 */
package com.quatavel.awesomediary.component.actionbar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetSimpleActionBarBinding

class SimpleActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        LinearLayout(context, attrs, defStyleAttr) {
    private val binding :WidgetSimpleActionBarBinding
    private var title = ""
    private var drawable: Drawable ?= null

    init {
        binding = WidgetSimpleActionBarBinding.inflate(LayoutInflater.from(context), this, true)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SimpleActionBarAttrs,
            defStyleAttr, 0).apply {

            // The finally block applies whatever was read and recycles the TypedArray, so the
            // title and button state are set even if reading throws.
            try {
                // Indices within SimpleActionBarAttrs: 1 is the title, 0 the action button drawable
                title = getString(1).orEmpty()
                drawable = getDrawable(0)
            } finally {
                binding.titleTextView.text = title

                // With no drawable, the action button is removed from layout entirely rather than
                // shown empty.
                if (drawable == null) {
                    binding.actionBtn.visibility = View.GONE
                } else {
                    binding.actionBtn.setImageDrawable(drawable)
                }

                recycle()
            }


        }

        // The view's context must be an Activity, or this cast fails on click.
        binding.returnBtn.setOnClickListener {
            (context as Activity).finish()
        }
    }

    fun setTitleText(text: String) {
        binding.titleTextView.text = text
    }
}
