/*
 * Keeps a list of focus observers and ignores duplicate registrations. Each event is passed to
 * every registered observer, in the order they registered.
 */
package com.quatavel.awesomediary.component.editor.util

import com.quatavel.awesomediary.bean.DiaryElement

abstract class FocusNotifier {
    private val observers: ArrayList<FocusObserver> = ArrayList()

    fun register(observer: FocusObserver) {
        if (observers.contains(observer)) return
        observers.add(observer)
    }

    fun unregister(observer: FocusObserver) {
        observers.remove(observer)
    }

    fun notifyFocusChange(event: FocusChangeEvent) =
        observers.forEach { (it.onFocusChange(event)) }

    class FocusChangeEvent(val element: DiaryElement?)
}
