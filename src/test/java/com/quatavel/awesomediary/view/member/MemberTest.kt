/*
 * Tests membership as seen on the member screen, the account screen and Home. Member rows are
 * written directly through memberDao. storeMember gives the current user a period around now, and
 * offlineUser makes a local account with an empty token as the current user. The tests that call
 * Accounts.registerAndLogin use a live session, so MemberActivity's resume asks the server and can
 * replace a cached card. isMember is checked against several periods, and Home's renewal reminder
 * and cloud-space dialog both lead to MemberActivity.
 */
package com.quatavel.awesomediary.view.member

import android.view.View
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.MainActivity
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.database.CentralDatabase
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Member
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.event.CloudStorageSpaceNotEnoughEvent
import com.quatavel.awesomediary.network.Accounts
import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.DateUtil
import com.quatavel.awesomediary.view.account.AccountActivity
import com.quatavel.awesomediary.view.home.HomeActivity
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 16, membership: the member screen, its card from the server or the cache, and Home's reminders. */
@RunWith(RobolectricTestRunner::class)
class MemberTest {
    /**
     * A getter, so each use fetches the DAO from getDatabase again.
     */
    private val memberDao get() = CentralDatabase.getDatabase(AwesomeDiaryApplication.context).memberDao()

    private fun startHome(): HomeActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** A paid member, set by the test alone in the app's database. */
    private fun storeMember(userId: Long, daysLeft: Long) = runBlocking(Dispatchers.IO) {
        // Any existing row for the user is deleted first, so getByUserId returns the one inserted
        // here.
        memberDao.getByUserId(userId)?.let { memberDao.delete(it) }
        // startTime is ten days back and endTime daysLeft days ahead. For example, daysLeft = 2
        // ends 172,800,000 ms from now.
        val member = Member(userId = userId, size = 100, availableSize = 40, roleId = 19,
            startTime = Date(System.currentTimeMillis() - 10 * DAY), endTime = Date(System.currentTimeMillis() + daysLeft * DAY))
        memberDao.insert(member)
        member
    }

    /** A local account with no session: the server can't be asked, so nothing clears its member record. */
    private fun offlineUser(): Long = runBlocking(Dispatchers.IO) {
        // The row id returned by insert becomes CURRENT_USER and is the id used for the member
        // rows.
        val id = CentralDatabase.getDatabase(AwesomeDiaryApplication.context).userDao().insert(User(remoteId = 1, name = "本地"))
        DatastoreUtil.setValue(AppPreferenceKeys.CURRENT_USER, id)
        DatastoreUtil.setValue(AppPreferenceKeys.ACCESS_TOKEN, "")
        id
    }

    @Test
    fun accountOpensMemberScreenWithPrivilegesAndUserCard() {
        val user = Accounts.registerAndLogin()
        val home = startHome()
        // The guest avatar opens AccountActivity, and the intent it starts is replayed to build
        // that screen.
        home.findViewById<View>(R.id.strangerAvatarIcon).performClick()
        val account = Robolectric.buildActivity(AccountActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppDriver.waitForTexts(account) { user.name in it }
        account.binding.vipIntroCardWrapper.memberIntroContainer.performClick()
        val screen = Robolectric.buildActivity(MemberActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()

        val privileges = listOf(R.string.activity_member_vip_feat_cloud_sync, R.string.activity_member_vip_feat_text_border,
            R.string.activity_member_vip_feat_divider, R.string.activity_member_vip_feat_colorful_bg).map(screen::getString)
        val texts = AppDriver.waitForTexts(screen) { it.containsAll(privileges + user.name) }
        // texts.toString() is the failure message, so a failure prints everything on the screen.
        assertTrue(texts.toString(), texts.containsAll(privileges + listOf(user.name, "您还未开通会员", "开通会员")))
    }

    @Test
    fun cachedMemberCardGivesWayToTheServersAnswer() {
        val user = Accounts.registerAndLogin()
        val member = storeMember(user.id, daysLeft = 30)
        // Built without an intent, so the screen relies only on the current user stored by
        // registerAndLogin.
        val controller = Robolectric.buildActivity(MemberActivity::class.java).setup()
        val cached = AppDriver.waitForTexts(controller.get()) { "VIP" in it }
        // The cached row shows VIP, its end date as DateUtil formats it, and the renewal button.
        assertTrue(cached.toString(), cached.containsAll(listOf("VIP", DateUtil.format(member.endTime), "续费会员")))

        // Back to the front: the server is asked; it knows no member (error 200), so the local record goes.
        controller.pause().stop().restart().start().resume()
        val refreshed = AppDriver.waitForTexts(controller.get()) { "您还未开通会员" in it }
        assertFalse(refreshed.toString(), "VIP" in refreshed)
        assertNull(runBlocking(Dispatchers.IO) { memberDao.getByUserId(user.id) })
    }

    @Test
    fun accountShowsAMemberWithNoCloudSpace() {
        val userId = offlineUser()
        // A member row with zero size and zero space available. The account screen shows 100.0%
        // for it.
        runBlocking(Dispatchers.IO) { memberDao.insert(Member(userId = userId, size = 0, availableSize = 0, roleId = 19)) }
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        val texts = AppDriver.waitForTexts(account) { "100.0%" in it }
        assertTrue(texts.toString(), "100.0%" in texts)
    }

    @Test
    fun isMemberOnlyBetweenStartAndEnd() = runBlocking(Dispatchers.IO) {
        val userId = offlineUser()
        val now = System.currentTimeMillis()
        // The periods are no row, one spanning now, one that ended a second ago and one that
        // starts tomorrow, giving false, true, false, false.
        val periods = listOf(null, now - DAY to now + DAY, now - 2 * DAY to now - 1000, now + DAY to now + 2 * DAY)
        assertEquals(listOf(false, true, false, false), periods.map { period ->
            memberDao.getByUserId(userId)?.let { memberDao.delete(it) }
            period?.let { (start, end) -> memberDao.insert(Member(userId = userId, startTime = Date(start), endTime = Date(end))) }
            MemberRepository.isMember()
        })
    }

    @Test
    fun homeRemindsOfRenewalOnceADayUnderThreeDaysLeft() {
        // Two days left is under the three-day limit that the reminder needs.
        storeMember(offlineUser(), daysLeft = 2)
        val home = startHome()
        val texts = AppDriver.waitForTexts(home) { it.any { text -> text.startsWith("会员服务将于") } }
        assertTrue(texts.toString(), texts.any { it.startsWith("会员服务将于") })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.simpleDialogConfirmBtn).performClick()
        // Confirming the reminder opens MemberActivity.
        assertEquals(MemberActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        val again = startHome()
        // Three seconds of idle give the reminder time to appear; it must not, because it was
        // already shown today.
        AppDriver.idle(3000)
        assertFalse(AppDriver.screenTexts(again).any { it.startsWith("会员服务将于") })
    }

    @Test
    fun cloudSpaceShortageOffersTheMemberScreen() {
        val home = startHome()
        EventBus.getDefault().post(CloudStorageSpaceNotEnoughEvent())
        // Read without waiting, so the dialog must be showing as soon as post returns.
        assertTrue(AppDriver.screenTexts(home).any { it.startsWith("当前云空间使用量已达到套餐上限") })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.simpleDialogConfirmBtn).performClick()
        assertEquals(MemberActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    companion object {
        /**
         * One day in milliseconds: 86,400,000.
         */
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
