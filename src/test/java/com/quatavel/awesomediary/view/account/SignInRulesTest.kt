/*
 * Checks the ValidateUtil rules by mapping each sample list through one predicate and comparing
 * the whole list of answers at once, so a failure shows every sample's verdict together.
 */
package com.quatavel.awesomediary.view.account

import com.quatavel.awesomediary.util.ValidateUtil
import org.junit.Assert.assertEquals
import org.junit.Test

/** The format rules the sign-up, login and reset forms check before they call the server. */
class SignInRulesTest {

    @Test
    fun phoneIsAnElevenDigitMobileNumber() {
        // A sample starting with 12 is refused, and so are one digit short, one digit long, a
        // letter and the empty string.
        val answers = listOf("13800138000", "19912345678", "12800138000", "1380013800", "138001380001", "1380013800a", "")
            .map(ValidateUtil::isPhone)
        assertEquals(listOf(true, true, false, false, false, false, false), answers)
    }

    @Test
    fun smsCodeHasFourToSixDigits() {
        val answers = listOf("1234", "123456", "123", "1234567", "12a4", "").map(ValidateUtil::isSMSCode)
        assertEquals(listOf(true, true, false, false, false, false), answers)
    }

    @Test
    fun acceptablePasswordHasEightCharactersWithLettersAndDigits() {
        // Eight characters are not enough on their own: all-letter and all-digit samples fail, and
        // seven mixed characters fail too.
        val answers = listOf("abc12345", "A1b2C3d4!", "abcdefgh", "12345678", "abc1234", "").map(ValidateUtil::isStrongPassword)
        assertEquals(listOf(true, true, false, false, false, false), answers)
    }
}
