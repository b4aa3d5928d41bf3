/*
 * Walks through Home's first-launch dialogs with HomeDriver. Confirming the 使用声明 statement raises
 * the storage permission request. The answer is fed back by calling onRequestPermissionsResult by
 * hand with the recorded request code. A grant leads to the 重要提示 tip, which a second Home start
 * must not show again. A refusal leads to a settings hint, and cancelling the statement closes
 * Home.
 */
package com.quatavel.awesomediary.view.home

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 3: Home's storage statement, the permission request or settings hint, and the storage tip once. */
@RunWith(RobolectricTestRunner::class)
class FirstRunNoticesTest {

    @Test
    fun statementAskedForPermissionThenTipShowsOnce() {
        val home = HomeDriver.startHome()
        assertTrue(AppDriver.screenTexts(home).contains("使用声明"))
        HomeDriver.clickDialog(R.id.simpleDialogConfirmBtn)

        // Robolectric records the request, giving its code and permissions to pass back below.
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The app is also granted the permission, so a permission check agrees with the result
        // passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(HomeDriver.waitUntil { AppDriver.screenTexts(home).contains("重要提示") })
        HomeDriver.clickDialog(R.id.simpleDialogConfirmBtn)

        HomeDriver.startHome()
        // The wait's result is ignored. Two seconds pass so that a late dialog would have shown
        // before assertNull.
        HomeDriver.waitUntil(2) { HomeDriver.showingDialog() != null }
        assertNull(HomeDriver.showingDialog())
    }

    @Test
    fun refusedPermissionShowsSettingsHintAndRefusedStatementClosesHome() {
        val home = HomeDriver.startHome()
        HomeDriver.clickDialog(R.id.simpleDialogConfirmBtn)
        val request = shadowOf(home).lastRequestedPermission
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppDriver.idle()
        assertEquals("请在应用设置中开放应用存储权限", HomeDriver.dialogBody())
        HomeDriver.clickDialog(R.id.simpleDialogConfirmBtn)
        // Confirming the hint opens the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).nextStartedActivity.action)

        val refused = HomeDriver.startHome()
        // Cancelling the statement on a fresh Home finishes the activity.
        HomeDriver.clickDialog(R.id.simpleDialogCancelBtn)
        assertTrue(refused.isFinishing)
    }
}
