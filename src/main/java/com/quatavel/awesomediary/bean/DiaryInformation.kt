/*
 * Groups a background setting with a list of body elements, both exposed to Gson.
 */
package com.quatavel.awesomediary.bean

import com.google.gson.annotations.Expose

data class DiaryInformation(
    @Expose var background: DiaryBackgroundSetting,
    @Expose var body: ArrayList<DiaryElement>
)
