/*
 * Horizontal alignment of an element, stored by Gson as one letter per mode.
 */
package com.quatavel.awesomediary.bean

import com.google.gson.annotations.SerializedName

enum class DiaryElementAlignMode {
    @SerializedName(value = "l")
    LEFT,
    @SerializedName(value = "c")
    CENTER,
    @SerializedName(value = "r")
    RIGHT
}
