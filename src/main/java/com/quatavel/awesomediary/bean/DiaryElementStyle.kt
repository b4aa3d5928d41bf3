package com.quatavel.awesomediary.bean

import com.google.gson.annotations.Expose

/**
 * Sizes and margins are in dp. The textColor and alignMode arguments are stored as color and
 * align; every argument has a default, so Gson builds it through the no-argument constructor.
 */
class DiaryElementStyle(
    @Expose var width: Double? = null,
    textColor: String? = null,
    @Expose var textSize: Float? = null,
    @Expose var lineHeight: Int? = null,
    @Expose var marginTop: Int = 0,
    @Expose var marginBottom: Int = 0,
    alignMode: DiaryElementAlignMode? = null,
    @Expose var background: String? = null,
    @Expose var border: String? = null,
    @Expose var textStyle: MutableList<DiaryTextStyle>? = null,
    @Expose var height: Double? = null
) {
    @Expose var color: String? = textColor

    @Expose var align: DiaryElementAlignMode? = alignMode
}
