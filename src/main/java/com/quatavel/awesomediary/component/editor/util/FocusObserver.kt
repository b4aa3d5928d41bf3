/*
 * Callback through which FocusNotifier delivers focus change events.
 */
package com.quatavel.awesomediary.component.editor.util

interface FocusObserver {
    fun onFocusChange(event: FocusNotifier.FocusChangeEvent)
}
