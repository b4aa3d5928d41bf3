/*
 * Event data class carrying a user id; equality compares that id.
 */
package com.quatavel.awesomediary.event

data class UserChangeEvent(val userId: Long)
