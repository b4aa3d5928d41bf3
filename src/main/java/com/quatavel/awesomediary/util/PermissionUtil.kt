/*
 * Requests runtime permissions for a FragmentActivity through an InvisibleFragment added under a
 * fixed tag, and checks single permissions against the application context. The results reach the
 * caller's callback.
 */
package com.quatavel.awesomediary.util

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import com.quatavel.awesomediary.AwesomeDiaryApplication

object PermissionUtil {

    private const val TAG = "PermissionUtil"

    /**
     * 请求权限
     */
    fun requestPermission(
        activity: FragmentActivity,
        permissions: Array<String>,
        callback: (allGranted: Boolean, deniedList: List<String>) -> Unit
    ) {
        val fragmentManager = activity.supportFragmentManager
        // Looking up by TAG reuses one fragment per activity instead of adding a new fragment on
        // each call.
        val existedFragment = fragmentManager.findFragmentByTag(TAG)
        val fragment = if (existedFragment != null) {
            existedFragment as InvisibleFragment
        } else {
            val invisibleFragment = InvisibleFragment()
            // commitNow attaches the fragment synchronously, so requestNow can call
            // requestPermissions right after.
            fragmentManager.beginTransaction().add(invisibleFragment, TAG).commitNow()
            invisibleFragment
        }
        fragment.requestNow(callback, *permissions)
    }

    /**
     * 检查权限是否已获得
     */
    fun isGranted(permission: String): Boolean =
        ActivityCompat.checkSelfPermission(
            AwesomeDiaryApplication.context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
}
