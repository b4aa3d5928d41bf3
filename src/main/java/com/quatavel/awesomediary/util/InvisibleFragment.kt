/*
 * A fragment with no UI that asks the system for runtime permissions and reports to a stored
 * callback. requestNow saves the callback and starts the request, and the result handler builds
 * the denied list and calls it.
 */
package com.quatavel.awesomediary.util

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

class InvisibleFragment : Fragment() {

    companion object {
        const val REQUEST_CODE = 88
    }

    /**
     * Only the latest callback is kept, so a second requestNow before the first result arrives
     * replaces it.
     */
    private var callback: ((allGranted: Boolean, deniedList: List<String>) -> Unit)? = null

    fun requestNow(
        callback: (allGranted: Boolean, deniedList: List<String>) -> Unit,
        vararg permissions: String
    ) {
        this.callback = callback
        requestPermissions(permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE) {
            val deniedList = arrayListOf<String>()
            // grantResults and permissions share indices. For example, with two permissions where
            // the second is denied, the callback receives (false, [second]).
            for ((index, result) in grantResults.withIndex()) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[index])
                }
            }
            val allGranted = deniedList.isEmpty()
            callback?.invoke(allGranted, deniedList)
        }
    }
}
