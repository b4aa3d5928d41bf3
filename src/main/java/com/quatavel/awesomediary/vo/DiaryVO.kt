/*
 * Immutable value object holding one diary's metadata and timestamps; content is nullable and
 * defaults to null, so a diary can be built without its text.
 */
package com.quatavel.awesomediary.vo

import java.util.Date

data class DiaryVO(
    val id: Long,
    val title: String, val uniqueId: String,
    val signature: String, val weather: String,
    val totalText: Int,
    val representTime: Date, val createTime: Date,
    val lastUpdateTime: Date, val lastSyncTime: Date,
    val deleted: Boolean, val collected: Boolean,
    val categoryId: String,
    val content:String? = null
)
