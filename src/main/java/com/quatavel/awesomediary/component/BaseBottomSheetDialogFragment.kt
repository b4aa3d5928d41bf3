/*
 * Bottom sheet base that shows itself from an activity, optionally hiding the keyboard first, and
 * reports dismissal through a single stored callback. Its coroutine helpers run work in
 * lifecycleScope and catch anything thrown, either passing it to a handler or logging it, so
 * callers need no try blocks.
 */
package com.quatavel.awesomediary.component

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.quatavel.awesomediary.util.KeyboardUtil
import com.quatavel.awesomediary.util.LogUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Holds one callback only, so registering again replaces the earlier one.
     */
    private var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its listeners: closed.
        if (savedInstanceState != null) dismiss()
    }

    fun registerDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * 用于统一处理bottomSheet打开，关闭键盘
     */
    fun launch(activity: AppCompatActivity, hideKeyboard: Boolean = false) {
        if (hideKeyboard)
            KeyboardUtil.hideKeyboard(activity)
        this.show(activity.supportFragmentManager, this.tag)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after super.onDismiss, and skipped when no listener was registered.
        dismissListener?.invoke()
    }

    /**
     * 统一处理协程异常,而不是每个函数内都需要捕获
     */
    protected fun launchLifecycleCoroutines(
        block: suspend () -> Unit,
        errorHandler: suspend (Throwable) -> Unit,
    ) {
        lifecycleScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                // The handler runs in the same lifecycleScope coroutine, so it is cancelled along
                // with the lifecycle.
                errorHandler(e)
            }
        }
    }

    protected fun launchLifecycleCoroutines(
        block: suspend () -> Unit,
    ) {
        lifecycleScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                // Errors are only logged at debug level with the full stack trace, and the caller
                // is not told.
                LogUtil.d("Quatavel", "Base BottomSheetDialogFragment caught exception:" + e.stackTraceToString())
            }
        }
    }
}
