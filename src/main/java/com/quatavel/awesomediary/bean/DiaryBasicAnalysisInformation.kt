/*
 * Summary counts for diaries, text and recorded days, each defaulting to zero.
 */
package com.quatavel.awesomediary.bean

data class DiaryBasicAnalysisInformation(
    val diaryNum: Int = 0,
    val textNum: Long = 0L,
    val recordDayNum: Int = 0
)
