package com.quatavel.awesomediary.repository.query

/**
 * Diary query
 */
data class DiaryQuery(
    var userId: Long,
    var categoryId: String,
    var keywords: String,
    var deleted: Boolean,
    var collected: Boolean
)
