/*
 * Exercises the options reached from the account screen: profile editing, the about and privacy
 * pages, feedback and rating the app, each walked through AccountFlow from the app's start. Every
 * screen is built from the intent the previous one started, and server effects are checked through
 * UserApi, the served avatar bytes and the state file the backend writes. Native graphics mode
 * lets the profile test encode a real PNG bitmap.
 */
package com.quatavel.awesomediary.view.account

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.network.UserApi
import com.quatavel.awesomediary.repository.UserRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.FilePickerActivity
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.view.about.AboutUsActivity
import com.quatavel.awesomediary.view.account.AccountFlow.back
import com.quatavel.awesomediary.view.account.AccountFlow.click
import com.quatavel.awesomediary.view.account.AccountFlow.clickText
import com.quatavel.awesomediary.view.account.AccountFlow.next
import com.quatavel.awesomediary.view.account.AccountFlow.type
import com.quatavel.awesomediary.view.account.AccountFlow.waitForToast
import com.quatavel.awesomediary.view.account.AccountFlow.waitUntil
import com.quatavel.awesomediary.view.feedback.FeedbackActivity
import com.quatavel.awesomediary.view.profile.ProfileActivity
import com.quatavel.awesomediary.view.protocol.ProtocolActivity
import java.io.File
import java.net.URL
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Jobs 12 to 15: profile, about us and terms, feedback, rate the app; each from the account screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountOptionsTest {

    /**
     * Options are found by their shown text within the account screen's lower list.
     */
    private fun option(account: AccountActivity, name: String) = clickText(account.binding.otherInfoWrapper.root, name)

    @Test
    fun profileNameGenderAndAvatarAreSavedToTheServerAndAnEmptyNameIsRefused() {
        val controller = AccountFlow.account()
        val account = controller.get()
        val (phone, login) = AccountFlow.register(account)
        AccountFlow.login(login, phone)
        AccountFlow.finishLogin(login)
        // Resuming the account screen after login lets it reload and report the logged-in state.
        controller.back()
        assertTrue(waitUntil { account.viewModel.isLogin.value == true })
        account.binding.simpleProfileContainer.userInfoWrapper.performClick()
        val profile = next<ProfileActivity>(account)
        val nameField = profile.findViewById<EditText>(R.id.userNameEditText)
        // A newly registered user is named "用户" followed by the last four digits of the phone
        // number.
        assertTrue(waitUntil { nameField.text.toString() == "用户" + phone.takeLast(4) })

        type(profile, R.id.userNameEditText, "")
        click(profile, R.id.saveBtn)
        waitForToast("名字不能为空")

        // The avatar: the picker activity the profile starts, answered by the system picker with an image
        click(profile, R.id.avatarImageView)
        val pickerStart = shadowOf(profile).nextStartedActivityForResult
        // The profile starts FilePickerActivity for a result, which in turn starts the system
        // picker for its own result.
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, pickerStart.intent).setup().get()
        val image = File(profile.cacheDir, "me.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The system picker's answer is a file Uri to an 8 by 8 PNG in the cache folder.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The picker's result code and intent are then handed back to the profile, closing the
        // chain.
        shadowOf(profile).receiveResult(pickerStart.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        type(profile, R.id.userNameEditText, "新名字")
        profile.findViewById<RadioButton>(R.id.radioOfFemale).performClick()
        click(profile, R.id.saveBtn)
        waitForToast("保存成功")

        // The current user id from the datastore, with 8888 as the default when none is stored.
        val user = runBlocking { UserRepository.getById(DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, 8888L))!! }
        val onServer = runBlocking { UserApi.get(user.remoteId) }
        assertEquals("新名字", onServer.name)
        assertFalse(onServer.gender)
        // The avatar the server serves must match the picked file byte for byte.
        assertArrayEquals(image.readBytes(), URL(FileUtil.getAvatarUrl(onServer.avatar!!)).readBytes())
        controller.back()
        assertTrue(waitUntil { account.binding.simpleProfileContainer.memberNameTextView.text.toString() == "新名字" })
    }

    @Test
    fun aboutUsShowsTheVersionAndOpensThePrivacyPage() {
        val account = AccountFlow.account().get()
        option(account, "关于我们")
        val about = next<AboutUsActivity>(account)
        val version = about.packageManager.getPackageInfo(about.packageName, 0).versionName
        assertTrue(version!!.isNotEmpty())
        // The screen shows the package's versionName as it is.
        assertEquals(version, about.findViewById<TextView>(R.id.versionCodeTextView).text.toString())
        click(about, R.id.privacyBtn)
        val privacy = next<ProtocolActivity>(about)
        assertEquals("https://notes.example/privacy", shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun feedbackCountsCharactersRefusesEmptyTextAndReachesTheServer() {
        val account = AccountFlow.account().get()
        option(account, "问题反馈")
        val feedback = next<FeedbackActivity>(account)
        click(feedback, R.id.confirmBtn)
        waitForToast("请填写反馈信息")

        // A random suffix makes this feedback findable in the backend's saved state, which other
        // runs share.
        val text = "保存按钮没有反应 " + Random.nextInt(1_000_000)
        type(feedback, R.id.feedbackEditText, text)
        type(feedback, R.id.contactEditText, "qq 12345")
        // Both counters read length/limit; "qq 12345" is 8 characters, so the contact counter
        // shows 8/30.
        assertEquals("${text.length}/100", feedback.findViewById<TextView>(R.id.feedbackLimitTextView).text.toString())
        assertEquals("8/30", feedback.findViewById<TextView>(R.id.contactLimitTextView).text.toString())
        click(feedback, R.id.confirmBtn)
        waitForToast("提交成功")
        assertTrue(standInState().contains(text))
    }

    @Test
    fun rateTheAppOpensTheMarketOrSaysThereIsNone() {
        val account = AccountFlow.account().get()
        // With checkActivities on, starting an activity no app resolves throws, which the app
        // answers with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        option(account, "给个好评")
        assertEquals("当前未安装应用市场", ShadowToast.getTextOfLatestToast())

        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${account.packageName}"))
        // Registering a resolver for the market intent lets the next tap start it instead.
        shadowOf(account.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "app.market"; name = "app.market.Details" }
        })
        option(account, "给个好评")
        val started = shadowOf(account).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(market.data, started.data)
    }

    /** What the backend stand-in keeps: state.json in the data folder its log names. */
    private fun standInState(): String {
        val log = File(System.getProperty("backend.log")).readText()
        // The last "listening on" line is taken because the log keeps earlier runs' starts, each
        // naming its own data folder.
        val dir = Regex("listening on \\S+ \\(data: (.*)\\)").findAll(log).last().groupValues[1]
        return File(dir, "state.json").readText()
    }
}
