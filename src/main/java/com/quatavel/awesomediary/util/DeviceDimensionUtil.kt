package com.quatavel.awesomediary.util

import android.annotation.SuppressLint
import com.quatavel.awesomediary.AwesomeDiaryApplication

/**
 * Screen sizes in px and dp/px conversion, read from the application's display metrics.
 */
object DeviceDimensionUtil {

    private val resources get() = AwesomeDiaryApplication.context.resources

    /**
     * dp to px, e.g. 16dp at density 3 gives 48f.
     */
    fun convertDpToPixel(dp: Number): Float = dp.toFloat() * resources.displayMetrics.density

    /**
     * px to dp, e.g. 48px at density 3 gives 16f.
     */
    fun convertPixelToDip(px: Float): Float = px / resources.displayMetrics.density

    val windowWidth: Int
        get() = resources.displayMetrics.widthPixels

    val windowHeight: Int
        get() = resources.displayMetrics.heightPixels

    val statusBarHeight: Int
        get() = getSystemDimension("status_bar_height")

    val navigationBarHeight: Int
        get() = getSystemDimension("navigation_bar_height")

    /**
     * A system dimension by name, or 0 when the platform does not define it.
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getSystemDimension(name: String): Int {
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
