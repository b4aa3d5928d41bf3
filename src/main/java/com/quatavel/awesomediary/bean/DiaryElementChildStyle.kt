/*
 * Nullable child-node style: width, colour and background strings, and text styles.
 */
package com.quatavel.awesomediary.bean

import com.google.gson.annotations.Expose

data class DiaryElementChildStyle(
    @Expose var width: Double?,
    @Expose var color: String?,
    @Expose var background: String?,
    @Expose var textStyle: MutableList<DiaryTextStyle>?
)
