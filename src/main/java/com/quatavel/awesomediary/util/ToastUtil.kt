/*
 * Shows Toasty success or error toasts with the application context, so no activity is needed.
 */
package com.quatavel.awesomediary.util

import android.widget.Toast
import com.quatavel.awesomediary.AwesomeDiaryApplication

import es.dmoral.toasty.Toasty

object ToastUtil {
    fun success(text: String, duration: Int = Toast.LENGTH_SHORT) {
        // The final true asks Toasty to show its icon, and the duration defaults to short.
        Toasty.success(AwesomeDiaryApplication.context, text, duration, true).show()
    }

    fun error(text: String, duration: Int = Toast.LENGTH_SHORT) {
        Toasty.error(AwesomeDiaryApplication.context, text, duration, true).show()
    }
}
