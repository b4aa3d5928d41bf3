/*
 * Carries the phone, verification code and twice-entered password for registration.
 */
package com.quatavel.awesomediary.pojo

data class RegisterForm(
    val phone: String,
    val verifyCode: String,
    val password: String,
    val repeatPassword: String
)
