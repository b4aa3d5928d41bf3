/*
 * Gives fragments the same coroutine helpers as the activity base, bound to the fragment's
 * lifecycleScope so launched work is cancelled when the fragment is destroyed.
 */
package com.quatavel.awesomediary.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quatavel.awesomediary.util.LogUtil
import kotlinx.coroutines.launch

open class BaseFragment: Fragment() {

    protected fun launchLifecycleCoroutines(
        block: suspend () -> Unit,
        errorHandler: suspend (Throwable) -> Unit) {
        lifecycleScope.launch {
            try {
                block()
            } catch (throwable: Throwable) {
                errorHandler(throwable)
            }
        }

    }

    fun launchLifecycleCoroutines(block: suspend () -> Unit) {
        lifecycleScope.launch {
            try {
                block()
            } catch (throwable: Throwable) {
                // Unlike the activity version, swallowed failures are logged at error level.
                LogUtil.e("AppLog", "Base Fragment Caught Exception:" + throwable.stackTraceToString())
            }
        }

    }
}
