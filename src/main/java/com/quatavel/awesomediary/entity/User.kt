/*
 * User profile record with a remote id, phone, name, avatar and login times; gender is a Boolean
 * that defaults to true.
 */
package com.quatavel.awesomediary.entity

import java.util.Date

data class User(
    var id: Long = 0,
    var remoteId: Long = 0,
    var phone: String = "",
    var gender: Boolean = true,
    var name: String = "",
    var avatar: String = "",
    var createTime: Date = Date(),
    var lastLoginTime: Date = Date()
) {
  companion object {
    const val STRANGER_ID = 8888L
  }
}
