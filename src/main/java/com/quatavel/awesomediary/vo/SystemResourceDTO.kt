/*
 * Immutable data class holding a resource's id, type, unique id, config and role.
 */
package com.quatavel.awesomediary.vo

data class SystemResourceDTO(
    val id: Long,
    val type: Int,
    val uniqueId: String,
    val config: String,
    val role: RoleVO
)
