/*
 * Represents one weather option: its string key, its drawable, and a checked flag that the dialog
 * and adapter mutate in place.
 */
package com.quatavel.awesomediary.component.diaryinfodialog

import androidx.annotation.DrawableRes

data class DiaryWeather(
    val desc: String,
    @DrawableRes val resId: Int,
    var checked: Boolean
) {
    /**
     * These strings are the keys of WEATHER_MAP and the values returned by the dialog's
     * getWeather. They must be unique because selection is matched by desc.
     */
    companion object {
        const val CLOUDY = "cloudy"
        const val CYCLONE = "cyclone"
        const val OVERCAST = "overcast"
        const val WINDY = "windy"
        const val DUST = "dust"
        const val RAINY = "rainy"
        const val LITTLE_SNOW = "littleSnow"
        const val RAIN_STORM = "rainstorm"
        const val FEW_SHOWERS = "fewShowers"
        const val SNOW = "snow"
        const val SNOW_WINDY = "snowWindy"
        const val SUNSHINE = "sunshine"
        const val SUNSHINE_CLOUDY = "sunshineCloudy"
        const val SUNSHINE_WINDY = "sunshineWindy"
        const val THUNDER = "thunder"
    }
}
