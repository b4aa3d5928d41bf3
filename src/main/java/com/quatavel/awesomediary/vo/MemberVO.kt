/*
 * Holds a membership's storage sizes, its start and end times, and its role id.
 */
package com.quatavel.awesomediary.vo

import java.util.Date

data class MemberVO(
    val id: Long, val size: Long,
    val availableSize: Long,
    val textSize: Long,
    val imageSize: Long,
    val startTime: Date,
    val endTime: Date,
    val roleId: Long
)
