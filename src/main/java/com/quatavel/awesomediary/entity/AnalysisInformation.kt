/*
 * Holds a set of counts for diaries, text and images tied to a user id, all defaulting to zero.
 */
package com.quatavel.awesomediary.entity

data class AnalysisInformation(
    val id: Long = 0,
    val diaryNum: Int = 0,
    val textNum: Int = 0,
    val imageNum: Int = 0,
    val userId: Long = 0
)
