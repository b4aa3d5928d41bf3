/*
 * Carries only a role id, the same kind of value kept in roleId fields.
 */
package com.quatavel.awesomediary.vo

data class RoleVO(val id: Long)
