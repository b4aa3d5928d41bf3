/*
 * Checks that RequestInterceptor, when a request is refused for a dead session, logs in again with
 * the stored password and repeats that request, and that other errors pass through unchanged. Each
 * test registers a fresh account, then swaps the stored access token for one the backend never
 * issued and posts UserChangeEvent so the app takes it up. The backend's log, read from an offset
 * taken before the action under test, shows which requests were sent and how each was answered.
 */
package com.quatavel.awesomediary.network

import android.view.View
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.MainActivity
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.exception.InternalServerException
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.view.account.AccountActivity
import com.quatavel.awesomediary.view.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 20, session renewal: RequestInterceptor logs in again on a dead session and repeats the request. */
@RunWith(RobolectricTestRunner::class)
class RequestInterceptorTest {

    /** The stand-in's sessions can't be aged for everyone, so the stored token is made one it never issued. */
    private fun storeToken(token: String, userId: Long) {
        // The token is written before the event is posted, so anything reacting to UserChangeEvent
        // reads the replaced token and not the one from login.
        runBlocking { DatastoreUtil.setValue(AppPreferenceKeys.ACCESS_TOKEN, token) }
        EventBus.getDefault().post(UserChangeEvent(userId))
    }

    private val storedToken get() = runBlocking { DatastoreUtil.getValue(AppPreferenceKeys.ACCESS_TOKEN, "") }

    @Test
    fun deadSessionIsRenewedWithTheStoredPasswordAndTheRequestRepeated() {
        val user = Accounts.registerAndLogin()
        storeToken("expired", user.id)
        // The log is read from here on, so the registration and login requests above fall outside
        // it.
        val printed = Accounts.backendOutput()

        // From the app's start to the account screen, which loads the profile from the server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        home.findViewById<View>(R.id.strangerAvatarIcon).performClick()
        Robolectric.buildActivity(AccountActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val profile = "GET /api/v1/user/${user.remoteId}"
        // Up to 200 idle rounds, stopping once the profile request shows a 200; the test goes on
        // either way and the assertions below decide.
        repeat(200) { if ("$profile -> 200" !in printed()) AppDriver.idle() }
        // Its first call (profile or member) refused, logged in again, that call repeated; the log is shared with other runs
        val log = printed()
        // The account screen's first request may be the profile or the member query, so either
        // path counts, and group 1 keeps method and path for the repeat check.
        val refused = Regex("(GET /api/v1/(user/${user.remoteId}|member)) -> 401").find(log)
        // The renewal is searched only after the refusal; with no refusal the start is
        // Int.MAX_VALUE, indexOf gives -1 and the check below fails on renewed > 0.
        val renewed = log.indexOf("GET /api/v1/auth/secure-login -> 200", refused?.range?.last ?: Int.MAX_VALUE)
        assertTrue(log, renewed > 0 && Regex("${refused!!.groupValues[1]} -> (200|400)").find(log, renewed) != null)
        assertNotEquals("expired", storedToken)
        assertEquals(user.name, runBlocking { UserApi.get(user.remoteId).name })
    }

    @Test
    fun onlySessionErrorsRenewAndARefusedRenewalPassesTheErrorOn() {
        val user = Accounts.registerAndLogin()
        val printed = Accounts.backendOutput()
        // Another user's id (remoteId + 1000) is refused with code 400, which is not a session
        // error, so the exception carries the server's code and message.
        val denied = assertThrows(InternalServerException::class.java) { runBlocking { UserApi.get(user.remoteId + 1000) } }
        assertEquals(400, denied.error.code)
        assertEquals("不能操作其他用户", denied.error.message)

        // With the stored encrypted password emptied, the renewal login has nothing valid to send
        // and is answered with 400.
        runBlocking { DatastoreUtil.setValue(AppPreferenceKeys.ENCRYPTED_PASSWORD, "") }
        storeToken("expired", user.id)
        val expired = assertThrows(InternalServerException::class.java) { runBlocking { UserApi.get(user.remoteId) } }
        // The caller then gets the original session error, code 310, and the token stays
        // unchanged.
        assertEquals(310, expired.error.code)
        assertEquals("expired", storedToken)
        assertTrue("GET /api/v1/auth/secure-login -> 400" in printed())
        assertFalse("GET /api/v1/user/${user.remoteId} -> 200" in printed())
    }
}
