/*
 * Home-screen action bar that inflates its own layout and exposes click hooks for the avatar and
 * menu icons. It sets the avatar from a drawable or from a URL through Glide. onMenuChecked shows
 * the chosen menu option, fading the label with one shared alpha animator when the label turns
 * between empty and non-empty.
 */
package com.quatavel.awesomediary.view.home

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.quatavel.awesomediary.component.editor.util.AnimatorUtils
import com.quatavel.awesomediary.databinding.WidgetHomeActionBarBinding
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class HomeActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * RelativeLayout. It must be declared before textAnimator, which reads binding.activeMenuName
     * while it is initialized.
     */
    private val binding: WidgetHomeActionBarBinding = WidgetHomeActionBarBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private val textAnimator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
        binding.activeMenuName, AnimatorUtils.alpha(0f, 1f)
    ).apply {
        duration = 300L
        interpolator = AccelerateDecelerateInterpolator()
    }

    fun registerAvatarClickListener(listener: () -> Unit) {
        binding.strangerAvatarIcon.setOnClickListener { listener() }
    }

    fun setAvatarIcon(@DrawableRes resourceId: Int) {
        binding.strangerAvatarIcon.setImageResource(resourceId)
    }

    fun setAvatarIcon(url: String) {
        val multiTrans =
            MultiTransformation(
                RoundedCornersTransformation(64, 0, RoundedCornersTransformation.CornerType.ALL),
            )
        // Corners are rounded with radius 64 and no margin. Skipping the memory cache makes each
        // call load the image again instead of reusing an in-memory copy.
        Glide.with(this)
            .load(url)
            .skipMemoryCache(true)
            .apply(RequestOptions.bitmapTransform(multiTrans))
            .into(binding.strangerAvatarIcon)
    }

    fun registerMenuClickListener(listener: () -> Unit) {
        binding.menuIcon.setOnClickListener { listener() }
    }

    fun onMenuChecked(menu: MenuItem) {
        binding.menuIcon.setImageResource(menu.resourceId)
        val oldString = binding.activeMenuName.text.toString()
        var newString = context.getString(menu.name)
        if (menu.option == MenuOption.ALL) {
            newString = ""
        }

        // The ALL option leaves the label empty. For example, going from ALL to another option
        // starts the fade-in, and going back to ALL reverses it. Switching between two named
        // options swaps the text without animating.
        if (oldString.isEmpty() && newString.isNotEmpty()) {
            textAnimator.start()
        } else if (oldString.isNotEmpty() && newString.isEmpty()) {
            textAnimator.reverse()
        }
        binding.activeMenuName.text = newString
    }

}
