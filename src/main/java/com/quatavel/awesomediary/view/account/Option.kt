/*
 * One account menu entry: string and icon resource ids plus a key; the companion holds the known
 * key strings.
 */
package com.quatavel.awesomediary.view.account

data class Option(val nameResId: Int, val iconResId: Int, val key: String) {
    companion object {
        const val ABOUT_US = "about_us"
        const val BUG_FEEDBACK = "bug_feedback"
        const val GIVE_FAVORITE = "give_favorite"
        const val LOGOUT = "logout"
        const val LOCK = "lock"
    }

}
