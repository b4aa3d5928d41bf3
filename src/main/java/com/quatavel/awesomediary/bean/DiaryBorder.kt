/*
 * Four-side padding for a diary border, identified by id and roleId.
 */
package com.quatavel.awesomediary.bean

data class DiaryBorder(
    val id: String,
    val paddingTop: Int,
    val paddingBottom: Int,
    val paddingStart: Int,
    val paddingEnd: Int,
    val roleId: Long
)
