/*
 * Pairs a phone number with a type taken from the companion constants.
 */
package com.quatavel.awesomediary.pojo

data class SMSForm(
    val phone: String,
    val type: Int
) {
    companion object {
        /**
         * Shifting by zero leaves each value unchanged, so REGISTER is 8.
         */
        const val REGISTER     = 8 shl 0
        const val RESET_PASSWORD = 18 shl 0
    }
}
