/*
 * Gives activities a common base that subscribes to the event bus while alive. It handles two
 * app-wide events on the main thread: an error event becomes a toast, and a cloud-storage-full
 * event builds a dialog whose confirm action opens the member screen. It also wraps
 * lifecycle-bound coroutines so exceptions from the launched block go to a handler or to the log.
 */
package com.quatavel.awesomediary.view

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.component.dialog.SimpleDialog
import com.quatavel.awesomediary.component.dialog.enableClickMaskClosingFeature
import com.quatavel.awesomediary.component.dialog.onConfirm
import com.quatavel.awesomediary.component.dialog.setBody
import com.quatavel.awesomediary.component.dialog.setDialogTitle
import com.quatavel.awesomediary.component.dialog.setIllustrationImage
import com.quatavel.awesomediary.component.dialog.setPosition
import com.quatavel.awesomediary.event.CloudStorageSpaceNotEnoughEvent
import com.quatavel.awesomediary.event.ErrorEvent
import com.quatavel.awesomediary.util.EventBusUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.view.member.MemberActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivity: AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers after super.onCreate; onDestroy pairs this with an unregister.
        EventBusUtil.register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        EventBusUtil.register(this)
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the toast can be shown even when the event is
     * posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleErrorEvent(event: ErrorEvent) {
        ToastUtil.error(event.message, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCloudSpaceNotEnoughEvent(event: CloudStorageSpaceNotEnoughEvent) {
        SimpleDialog.build(this)
            .setDialogTitle("提示")
            .setIllustrationImage(R.drawable.illustration_sad)
            .setPosition(SimpleDialog.Position.CENTER)
            .setBody("当前云空间使用量已达到套餐上限，为避免新增数据无法同步到云端，请尽快升级套餐")
            .enableClickMaskClosingFeature()
            .onConfirm {
                // Runs only on confirm, with this activity as the context for starting the member
                // screen.
                MemberActivity.launch(this)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops a destroyed activity from receiving events or being kept reachable
        // by the bus.
        EventBus.getDefault().unregister(this)
    }

    protected fun launchLifecycleCoroutines(
        block: suspend () -> Unit,
        errorHandler: suspend (Throwable) -> Unit
    ) {
        // lifecycleScope cancels this work when the activity is destroyed; a Throwable from block
        // goes to errorHandler, but one thrown by errorHandler escapes.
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
                // Failures are only logged at debug level, and the caller gets no signal.
                LogUtil.d("AppLog", "Base Activity Caught Exception:" + throwable.stackTraceToString())
            }
        }
    }
}
