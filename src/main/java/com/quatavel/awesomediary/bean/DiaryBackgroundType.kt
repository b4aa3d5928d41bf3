/*
 * Background kind, which Gson serializes as a one-letter name per constant.
 */
package com.quatavel.awesomediary.bean

import com.google.gson.annotations.SerializedName

enum class DiaryBackgroundType {
    @SerializedName(value = "i")
    IMAGE,
    @SerializedName(value = "p")
    PURE_COLOR
}
