package com.quatavel.awesomediary.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatavel.awesomediary.util.LogUtil
import kotlinx.coroutines.launch

/**
 * Coroutine launchers bound to viewModelScope: they run on the main thread, so LiveData values can
 * be set directly, and are cancelled when the ViewModel is cleared.
 */
open class BaseViewModel : ViewModel() {

    protected fun launchLifecycleCoroutines(
        tryBlock: suspend () -> Unit,
        catchBlock: suspend (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            try {
                tryBlock()
            } catch (throwable: Throwable) {
                catchBlock(throwable)
            }
        }
    }

    protected fun launchLifecycleCoroutines(block: suspend () -> Unit) {
        // Failures are only logged, never rethrown.
        viewModelScope.launch {
            try {
                block()
            } catch (throwable: Throwable) {
                LogUtil.d("AppLog", "Base ViewModel Caught Exception:" + throwable.stackTraceToString())
            }
        }
    }
}
