/*
 * Shows the soft keyboard at once or after a delay, and hides it for an activity's focused view.
 * Showing uses the input method toggle call, and hiding also sets the window's soft-input mode to
 * always hidden.
 */
package com.quatavel.awesomediary.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {

    /**
     * 显示键盘
     */
    fun showKeyboard(context: Context) {
        val service = (context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager)
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // shown hides it.
        service.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * 延迟显示键盘
     */
    fun showKeyboardDelayed(context: Context, delayed: Long = 188L) {
        // Posts to the context's main looper, so the show runs on the UI thread after the given
        // milliseconds.
        Handler(context.mainLooper).postDelayed({ showKeyboard(context) }, delayed)
    }

    /**
     * 关闭键盘
     */
    fun hideKeyboard(context: Context) {
        try {
            (context as Activity).apply {
                // Keeps the keyboard hidden whenever this window gains focus later.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                // hideSoftInputFromWindow needs the focused view's window token; with no focus or
                // no token, only the mode change above takes effect.
                if (currentFocus != null) {
                    if (currentFocus!!.windowToken != null) {
                        val inputManager: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(
                            currentFocus!!.windowToken,
                            0
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // A context that is not an Activity fails the cast and ends here, leaving the keyboard
            // unchanged.
            e.printStackTrace()
        }
    }
}
