/*
 * Immutable user record in which only avatar and member may be null; gender is a Boolean.
 */
package com.quatavel.awesomediary.vo

data class UserVO(
    val id: Long,
    val phone: String,
    val gender: Boolean,
    val name: String,
    val avatar: String?,
    val token: String,
    val member: MemberVO?
)
