/*
 * Pairs a category id with its name; data class equality compares both.
 */
package com.quatavel.awesomediary.bean

data class DiaryCategory(
    val id: String,
    val name: String
)
