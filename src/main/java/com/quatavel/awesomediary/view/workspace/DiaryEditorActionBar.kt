/*
 * Provides a custom toolbar for the diary editor that inflates its layout into itself and exposes
 * one register method per button, so the host screen can attach its own callbacks. The collect
 * button stores its on/off state in its view tag. setCollectState sets that tag, each click flips
 * it, and the heart icon follows it. setMode swaps the reader and writer tool groups with a short
 * animated transition, and setWeather loads a weather icon through Glide. Navigation casts the
 * context to Activity, so the host must be one.
 */
package com.quatavel.awesomediary.view.workspace

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.component.diaryinfodialog.WEATHER_MAP
import com.quatavel.awesomediary.databinding.WidgetEditorActionBarBinding
import com.quatavel.awesomediary.util.KeyboardUtil

@SuppressLint("ViewConstructor")
class DiaryEditorActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {

    /**
     * 动画缓存
     */
    private val animationMap = HashMap<Int, Animation>()

    /**
     * 收藏Listener
     */
    interface CollectListener {
        /**
         * 收藏
         */
        fun collect()

        /**
         * 取消收藏
         */
        fun cancelCollect()
    }

    private val binding: WidgetEditorActionBarBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = WidgetEditorActionBarBinding.inflate(inflater, this, true)

        // 关闭日记编辑界面
        binding.navigationBtn.setOnClickListener(
            // 关闭日记编辑界面时隐藏键盘
            OnClickListener {
                // The cast throws ClassCastException if the view was inflated with a context that
                // is not an Activity.
                val activity = context as Activity
                KeyboardUtil.hideKeyboard(activity)
                activity.finish()
            }
        )
        // The tag must start as a Boolean. The click handler casts it with as Boolean, which would
        // throw on a null tag, and false makes the first click count as collecting.
        binding.collectBtn.tag = false
    }

    fun registerNavigationBtnClickListener(listener: () -> Unit) {
        // This replaces the default listener set in init, so the keyboard is no longer hidden
        // here. The callback runs before the activity finishes.
        binding.navigationBtn.setOnClickListener {
            listener()
            (context as Activity).finish()
        }
    }

    fun registerSaveBtnClickListener(listener: () -> Unit) {
        binding.saveBtn.setOnClickListener {
            listener()
        }
    }

    fun registerCategoryBtnClickListener(listener: () -> Unit) {
        binding.categoryBtn.setOnClickListener {
            listener()
        }
    }

    fun registerInfoBtnClickHandler(listener: () -> Unit) {
        binding.infoBtn.setOnClickListener {
            listener()
        }
    }

    fun registerBackgroundBtnClickListener(listener: () -> Unit) {
        binding.backgroundBtn.setOnClickListener {
            listener()
        }
    }

    fun registerMoreBtnClickListener(listener: () -> Unit) {
        binding.moreBtn.setOnClickListener {
            listener()
        }
    }

    fun registerCollectListener(listener: CollectListener) {
        binding.collectBtn.setOnClickListener {
            // This reads the state from before the click. For example, a tag of true switches to
            // the outline heart, calls cancelCollect and leaves the tag false.
            val collected: Boolean = it.tag as Boolean
            if (collected) {
                binding.collectBtn.setImageResource(R.drawable.icon_heart)
                listener.cancelCollect()
            } else {
                binding.collectBtn.setImageResource(R.drawable.icon_heart_fill)
                listener.collect()
            }
            it.tag = !collected

        }
    }

    fun setCollectState(collected: Boolean) {
        // Only the tag and icon change and no listener is called, so restoring a saved state does
        // not trigger collect or cancelCollect.
        binding.collectBtn.tag = collected
        if (collected) {
            binding.collectBtn.setImageResource(R.drawable.icon_heart_fill)
        } else {
            binding.collectBtn.setImageResource(R.drawable.icon_heart)
        }
    }

    private fun showReaderTools() {
        binding.readerToolsContainer.visibility = View.VISIBLE
    }

    private fun hideReaderTools() {
        binding.readerToolsContainer.visibility = View.GONE
    }

    private fun showEditorTools() {
        binding.writerToolsContainer.visibility = View.VISIBLE
    }

    private fun hideEditorTools() {
        binding.writerToolsContainer.visibility = View.GONE
    }

    fun setMode(mode: String) {
        val transition = AutoTransition()
        transition.duration = 100L
        // This must run before the visibility changes below so that the transition captures and
        // animates them.
        TransitionManager.beginDelayedTransition(binding.toolsContainer, transition)
        // Any string other than "EDITOR" selects reader mode.
        if (mode == "EDITOR") {
            hideReaderTools()
            showEditorTools()
            // The higher elevation draws the visible group above the hidden one during the
            // transition.
            binding.readerToolsContainer.elevation = 1f
            binding.writerToolsContainer.elevation = 2f

        } else {
            hideEditorTools()
            showReaderTools()
            binding.readerToolsContainer.elevation = 2f
            binding.writerToolsContainer.elevation = 1f
        }
    }

    fun setWeather(weather: String) {

        // An empty string, or a key absent from WEATHER_MAP, falls back to "cloudy". This means
        // the lookup below always uses a key that was checked first.
        val weatherCode = if (weather.isEmpty() || WEATHER_MAP[weather] == null) {
            "cloudy"
        } else {
            weather
        }

        Glide.with(context)
            .load(WEATHER_MAP[weatherCode])
            .into(binding.weatherImageView)
    }

}
