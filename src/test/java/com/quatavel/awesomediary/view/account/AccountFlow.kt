package com.quatavel.awesomediary.view.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.MainActivity
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.StartTest
import com.quatavel.awesomediary.network.Accounts
import com.quatavel.awesomediary.view.home.HomeActivity
import com.quatavel.awesomediary.view.login.LoginActivity
import com.quatavel.awesomediary.view.signup.SignUpActivity
import java.time.Duration
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Walks the account screens as a user does: from the app's start, through the intents the app starts. */
object AccountFlow {
    const val PASSWORD = "abc12345"

    private var firstRun = true

    /** Home from the launcher; on the first run, once it lists the template diaries stored for the guest. */
    fun home(): HomeActivity = next<HomeActivity>(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        .also { home -> if (firstRun) AppDriver.waitForTexts(home) { it.containsAll(StartTest.TEMPLATE_TITLES) }; firstRun = false }

    /** The home avatar opens the account screen. */
    fun account(home: HomeActivity = home()): ActivityController<AccountActivity> {
        home.findViewById<View>(R.id.strangerAvatarIcon).performClick()
        return nextController<AccountActivity>(home).also { waitUntil { !it.get().binding.swiperRefresh.isRefreshing } }
    }

    /** Builds the activity the given one started last, after checking it is the expected one. */
    inline fun <reified T : Activity> nextController(from: Activity): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    inline fun <reified T : Activity> next(from: Activity): T = nextController<T>(from).get()

    /** Back on a screen after the one it opened closed: onRestart and onResume run. */
    fun <T : Activity> ActivityController<T>.back(): T = pause().stop().restart().start().resume().get()

    /** Lets network threads, posted work and the loader's animations run until [done] (bounded). */
    fun waitUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        repeat(seconds * 5) {
            if (done()) return true
            AppDriver.idle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        return done()
    }

    fun waitForToast(text: String) =
        assertTrue("toast $text, latest ${ShadowToast.getTextOfLatestToast()}", waitUntil { ShadowToast.getTextOfLatestToast() == text })

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    /** Clicks the clickable row that shows [text] (option lists, dialogs). */
    fun clickText(root: View, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(root) ?: throw AssertionError("no view shows $text")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    fun randomPhone() = "13" + (1..9).map { Random.nextInt(10) }.joinToString("")

    /** The SMS code of [type] that the stand-in printed since [printed] began reading its log. */
    fun smsCode(type: Int, printed: () -> String): String {
        val line = Regex("SMS code for \\S+ type $type: (\\d{6})")
        var code: String? = null
        waitUntil { code = line.find(printed())?.groupValues?.get(1); code != null }
        return code ?: throw AssertionError("no SMS code of type $type in the stand-in's log")
    }

    /** Fills a phone/code/password form (sign-up, reset) whose send-code button asks for an SMS code of [type]. */
    fun fillAccountForm(activity: Activity, phone: String, type: Int, password: String) {
        type(activity, R.id.phoneEditText, phone)
        val button = activity.findViewById<Button>(R.id.sendCodeBtn)
        // A code sent less than a minute ago keeps the button counting down: the user waits it out.
        if (waitUntil(1) { !button.isEnabled }) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val printed = Accounts.backendOutput()
        click(activity, R.id.sendCodeBtn)
        waitForToast("验证码发送成功")
        assertTrue(button.text.matches(Regex("\\d+s")) && !button.isEnabled)
        type(activity, R.id.verifyCodeEditText, smsCode(type, printed))
        type(activity, R.id.pwdEditText, password)
        type(activity, R.id.repeatPwdEditText, password)
    }

    /** Account -> Login -> SignUp: registers a fresh phone and returns it with the login screen. */
    fun register(account: AccountActivity = account().get()): Pair<String, LoginActivity> {
        account.binding.simpleProfileContainer.userInfoWrapper.performClick()
        val login = next<LoginActivity>(account)
        click(login, R.id.signUpBtn)
        val signUp = next<SignUpActivity>(login)
        val phone = randomPhone()
        fillAccountForm(signUp, phone, 8, PASSWORD)
        click(signUp, R.id.confirmBtn)
        waitForToast("注册成功")
        assertTrue(waitUntil { signUp.isFinishing })
        return phone to login
    }

    /** Types phone and password, ticks the terms box and taps login. */
    fun login(login: LoginActivity, phone: String, password: String = PASSWORD) {
        type(login, R.id.phoneEditText, phone)
        type(login, R.id.pwdEditText, password)
        if (!login.binding.checkBox.isChecked) click(login, R.id.protocolContainer)
        click(login, R.id.loginBtn)
    }

    /** After a successful login: answers the guest data dialog, when it shows, with [answer]; the screen closes. */
    fun finishLogin(login: LoginActivity, answer: String = "取消") {
        waitUntil { login.isFinishing || AppDriver.screenTexts(login).contains("数据迁移") }
        if (!login.isFinishing) clickText(ShadowDialog.getLatestDialog().window!!.decorView, answer)
        assertTrue(waitUntil { login.isFinishing })
    }
}
