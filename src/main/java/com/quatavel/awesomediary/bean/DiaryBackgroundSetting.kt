/*
 * Gson-serialized diary background: an image or pure-colour value with opacity and horizontal
 * padding.
 */
package com.quatavel.awesomediary.bean

import com.google.gson.annotations.Expose

data class DiaryBackgroundSetting(
    @Expose var value: String,
    @Expose var type: DiaryBackgroundType,
    @Expose var opacity: Float,
    @Expose var paddingLeft: Float,
    @Expose var paddingRight: Float
)
