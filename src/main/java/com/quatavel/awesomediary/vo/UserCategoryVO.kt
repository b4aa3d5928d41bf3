/*
 * Immutable category record in which only value may be null; equality compares all four fields.
 */
package com.quatavel.awesomediary.vo

import java.util.Date

data class UserCategoryVO(
    val id: Long,
    val signature: String,
    val value: String?,
    val lastSyncTime: Date
)
