/*
 * Holds the phone, verification code and twice-entered new password for a reset.
 */
package com.quatavel.awesomediary.pojo

data class ResetPasswordForm(
    val phone:String,
    val verifyCode:String,
    val password: String,
    val repeatPassword: String
)
