/*
 * Drives the account screens end to end under Robolectric with the AccountFlow helpers. Each test
 * opens an activity, types and clicks, then polls with waitUntil or waitForToast until the screen,
 * the stored current user or a toast shows the outcome. The current user is read from the
 * datastore with 8888L as the default, the same id logOut stores after every test, so a test that
 * signs in leaves no session for the next one. Dialogs are reached through Robolectric's latest
 * dialog, so each click on 确定 acts on the dialog opened just before it.
 */
package com.quatavel.awesomediary.view.account

import android.view.View
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.network.service.AuthService
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.view.account.AccountFlow.back
import com.quatavel.awesomediary.view.account.AccountFlow.click
import com.quatavel.awesomediary.view.account.AccountFlow.clickText
import com.quatavel.awesomediary.view.account.AccountFlow.login
import com.quatavel.awesomediary.view.account.AccountFlow.type
import com.quatavel.awesomediary.view.account.AccountFlow.waitForToast
import com.quatavel.awesomediary.view.account.AccountFlow.waitUntil
import com.quatavel.awesomediary.view.forgot.ForgotPasswordActivity
import com.quatavel.awesomediary.view.login.LoginActivity
import com.quatavel.awesomediary.view.signup.SignUpActivity
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 8 to 11: register, log in (moving the guest's data), the account screen, log out, reset the
 * password. Native graphics: Robolectric then marks windows visible, so the loader's animations run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInTest {

    /**
     * Blocks on the datastore read. 8888L is both the fallback and the guest id, so any other
     * result means an account is logged in.
     */
    private fun currentUser() = runBlocking { DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, 8888L) }

    /**
     * Looked up anew on each call, so it returns the decor view of whichever dialog opened most
     * recently.
     */
    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Each test starts as the guest: a test that logged in logs out as the account option does. */
    @After
    fun logOut() = runBlocking {
        DatastoreUtil.setValue(AppPreferenceKeys.CURRENT_USER, 8888L)
        DatastoreUtil.setValue(AppPreferenceKeys.ACCESS_TOKEN, "")
        // Posted only after both values are stored, so anything handling the event reads the
        // guest's values.
        EventBus.getDefault().post(UserChangeEvent(8888L))
    }

    @Test
    fun registerLogInMovingGuestDataThenLogOut() {
        val controller = AccountFlow.account()
        val account = controller.get()
        val card = account.binding.simpleProfileContainer
        // The guest starts with three diaries and is offered no logout before signing in.
        assertTrue(waitUntil { card.totalDiaryNumTextView.text.toString() == "3" })
        assertFalse(AppDriver.screenTexts(account).contains("退出登录"))

        // register hands back the phone it used and the LoginActivity it reached. Logging in with
        // that phone brings up the 数据迁移 prompt checked next.
        val (phone, login) = AccountFlow.register(account)
        login(login, phone)
        assertTrue(waitUntil { AppDriver.screenTexts(login).contains("数据迁移") })
        // Accepting the migration moves the guest's three diaries to the new user. The count of 3
        // checked after going back depends on this step.
        clickText(dialogRoot(), "确定")
        waitForToast("数据迁移成功")
        assertTrue(waitUntil { login.isFinishing })
        assertTrue(currentUser() != 8888L)

        // Back on the account screen: the user's name, the moved diaries, the intro card, the logout option
        controller.back()
        // The expected name is 用户 plus the phone's last four digits. For example, 13800138000
        // gives 用户8000.
        val name = "用户" + phone.takeLast(4)
        assertTrue(waitUntil { card.memberNameTextView.text.toString() == name })
        assertEquals("3", card.totalDiaryNumTextView.text.toString())
        // The membership intro card is visible once an account is logged in.
        assertEquals(View.VISIBLE, account.binding.vipIntroCardWrapper.root.visibility)
        assertTrue(waitUntil { AppDriver.screenTexts(account).contains("退出登录") })
        clickText(account.binding.otherInfoWrapper.root, "退出登录")
        clickText(dialogRoot(), "确定")
        waitForToast("已退出登录")
        // One poll waits for both conditions: the stored user returns to 8888L and the logout
        // entry is gone. The guest's count then reads 0 because its diaries were moved away.
        assertTrue(waitUntil { currentUser() == 8888L && !AppDriver.screenTexts(account).contains("退出登录") })
        assertTrue(waitUntil { card.totalDiaryNumTextView.text.toString() == "0" })
    }

    @Test
    fun wrongPasswordIsRefusedAndResetPasswordLogsInWithTheNewOneOnly() {
        val (phone, login) = AccountFlow.register()
        click(login, R.id.forgotPwdBtn)
        val forgot = AccountFlow.next<ForgotPasswordActivity>(login)
        AccountFlow.fillAccountForm(forgot, phone, 18, "new12345")
        click(forgot, R.id.confirmBtn)
        // The reset is confirmed before the old password is tried, so the refusal below comes from
        // the new password being in force.
        waitForToast("密码修改成功")

        login(login, phone, AccountFlow.PASSWORD)
        // The error is set on the password field's layout. The next wait holds the retry until
        // loginBtn is enabled again.
        assertTrue(waitUntil { login.binding.pwdEditTextWrapper.error == "帐号或密码错误" })
        assertTrue(waitUntil { login.binding.loginBtn.isEnabled })
        login(login, phone, "new12345")
        AccountFlow.finishLogin(login)
        assertTrue(currentUser() != 8888L)
        // The password goes in the request body, not in the URL
        assertFalse("new12345" in ServiceCreator.create(AuthService::class.java).login(phone, "new12345").request().url().toString())
    }

    @Test
    fun signInFormsRefuseBadInputAndShowTheServersAnswer() {
        val account = AccountFlow.account().get()
        // Tapping the profile card as the guest opens LoginActivity.
        account.binding.simpleProfileContainer.userInfoWrapper.performClick()
        val login = AccountFlow.next<LoginActivity>(account)
        type(login, R.id.phoneEditText, AccountFlow.randomPhone())
        type(login, R.id.pwdEditText, AccountFlow.PASSWORD)
        // The terms are never accepted, so the login is refused with a toast asking for them.
        click(login, R.id.loginBtn)
        assertEquals("请阅读服务条款以及隐私政策，并同意", ShadowToast.getTextOfLatestToast())

        click(login, R.id.signUpBtn)
        val signUp = AccountFlow.next<SignUpActivity>(login)
        type(signUp, R.id.phoneEditText, AccountFlow.randomPhone())
        type(signUp, R.id.verifyCodeEditText, "000000")
        type(signUp, R.id.pwdEditText, AccountFlow.PASSWORD)
        // The repeat differs by one trailing x, which puts the mismatch error on the repeat
        // field's layout.
        type(signUp, R.id.repeatPwdEditText, AccountFlow.PASSWORD + "x")
        click(signUp, R.id.confirmBtn)
        assertEquals("两次密码输入不一致", signUp.findViewById<TextInputLayout>(R.id.repeatPwdEditTextWrapper).error)
        type(signUp, R.id.repeatPwdEditText, AccountFlow.PASSWORD)
        click(signUp, R.id.confirmBtn)
        // With matching passwords, the server's answer to code 000000 comes back as a toast, and
        // the sign-up screen stays open.
        waitForToast("验证码错误或已过期")
        assertFalse(signUp.isFinishing)
    }
}
