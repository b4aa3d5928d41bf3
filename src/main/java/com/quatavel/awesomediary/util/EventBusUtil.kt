/*
 * Registers a subscriber with the default EventBus at most once.
 */
package com.quatavel.awesomediary.util

import org.greenrobot.eventbus.EventBus

object EventBusUtil {
    /**
     * 注册 EventBus
     */
    fun register(obj: Any) {
        // EventBus rejects a second registration of the same object, so this check is needed.
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj)
        }
    }
}
