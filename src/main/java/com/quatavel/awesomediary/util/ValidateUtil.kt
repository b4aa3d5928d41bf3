package com.quatavel.awesomediary.util

/**
 * Format checks for the sign-in forms.
 */
object ValidateUtil {

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    private val PHONE_REGEX = Regex("^1[3-9]\\d{9}$")

    /**
     * The SMS verify code is 4 to 6 digits.
     */
    private val SMS_CODE_REGEX = Regex("^\\d{4,6}$")

    /**
     * At least 8 characters with both letters and digits, e.g. "abc12345".
     */
    private val PASSWORD_REGEX = Regex("^(?=.*[A-Za-z])(?=.*\\d).{8,}$")

    fun isPhone(phone: String): Boolean = PHONE_REGEX.matches(phone)

    fun isSMSCode(code: String): Boolean = SMS_CODE_REGEX.matches(code)

    /**
     * True means the password is strong enough to be accepted: the forms show
     * "密码必须由中英文组成,至少8位" when this returns false.
     */
    fun isStrongPassword(password: String): Boolean = PASSWORD_REGEX.matches(password)
}
