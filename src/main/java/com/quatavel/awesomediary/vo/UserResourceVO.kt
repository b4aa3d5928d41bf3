/*
 * Immutable record of a resource's id, type, unique id, space usage and creation time.
 */
package com.quatavel.awesomediary.vo

import java.util.Date

data class UserResourceVO(
    val id: Long,
    val type: Int,
    val uniqueId: String,
    val spaceUsage: Long,
    val createTime: Date
)
