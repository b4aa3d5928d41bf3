/*
 * Immutable record of a diary's fields, all required and non-null, including three timestamps and
 * deleted and collected flags.
 */
package com.quatavel.awesomediary.pojo

import java.util.Date

data class DiaryForm(
    val title: String,
    val uniqueId: String,
    val signature: String,
    val weather: String,
    val totalText: Int,
    val representTime: Date,
    val createTime: Date,
    val lastUpdateTime: Date,
    val deleted: Boolean,
    val collected: Boolean,
    val categoryId: String,
    val json: String
)
