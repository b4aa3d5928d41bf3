/*
 * Runs SynchronizeService as the app starts it and checks, through the backend's own API, what it
 * uploads and what it merges into the local database. startSyncService launches MainActivity,
 * picks the service intent that activity started and runs the service with it; waitFor then polls
 * a suspend check on the IO dispatcher until it returns a value. The cases are an account without
 * membership (upload only), a member with diaries changed on either side, and a pass whose first
 * request fails. Membership is granted only by inserting a Member row locally.
 */
package com.quatavel.awesomediary.service

import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.MainActivity
import com.quatavel.awesomediary.database.CentralDatabase
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Member
import com.quatavel.awesomediary.entity.UserResource
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.network.Accounts
import com.quatavel.awesomediary.network.DiaryApi
import com.quatavel.awesomediary.network.UserCategoryApi
import com.quatavel.awesomediary.network.UserResourceApi
import com.quatavel.awesomediary.pojo.DiaryForm
import com.quatavel.awesomediary.pojo.DiaryPatchForm
import com.quatavel.awesomediary.repository.CategoryRepository
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.UserCategoryRepository
import com.quatavel.awesomediary.repository.UserResourceRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.HashUtil
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 18, cloud sync: what SynchronizeService, as MainActivity starts it, sends up and merges down. */
@RunWith(RobolectricTestRunner::class)
class SynchronizeServiceTest {
    private val database get() = CentralDatabase.getDatabase(AwesomeDiaryApplication.context)

    private fun startSyncService() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedService hands out started intents in order, so the sequence skips other
        // services MainActivity started; if none targets SynchronizeService, first throws.
        val intent = generateSequence { application.nextStartedService }.first { it.component!!.className == SynchronizeService::class.java.name }
        // Only onCreate and onStartCommand run, with flags 0 and start id 1; no system start takes
        // place.
        Robolectric.buildService(SynchronizeService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Up to 300 checks 100 ms apart, about 30 s; a non-null value returns at once, and the throw
     * after fail only satisfies the return type.
     */
    private fun <T> waitFor(what: String, value: suspend () -> T?): T = runBlocking(Dispatchers.IO) {
        repeat(300) { value()?.let { return@runBlocking it }; delay(100) }
        fail("timed out waiting for $what"); throw AssertionError()
    }

    /**
     * Each form gets a fresh hash tag and the SHA-1 of its title, with the title also as the
     * content's single TITLE block.
     */
    private fun form(title: String) = DiaryForm(title, HashUtil.generateHashTag(), HashUtil.getSHA1HashCode(title), "sunny", 2,
        Date(), Date(), Date(), false, false, "0", """{"body":[{"tag":"TITLE","children":[{"value":"$title"}]}]}""")

    @Test
    fun loggedInUsersDiariesResourcesAndCategoriesGoUpButNothingComesDownWithoutMembership() {
        // The three template diaries of user 8888 must exist before migrate runs, or there would
        // be nothing to move to the new account.
        val guestDiaries = waitFor("the template diaries") { database.diaryDao().getListByUserId(8888L).takeIf { it.size == 3 } }
        val user = Accounts.registerAndLogin()
        val picture = UserResource(type = UserResource.IMAGE, userId = user.id)
        // cloudOnly is the remote id of a diary written straight through the API, kept to check
        // that it is not downloaded.
        val cloudOnly = runBlocking(Dispatchers.IO) {
            // LoginActivity's "move the guest data to this account" answer
            CategoryRepository.migrate(); UserCategoryRepository.migrate(); UserResourceRepository.migrate(); DiaryRepository.migrate()
            // A picture as the editor leaves it: its file under the user's folder, its row not uploaded
            FileUtil.saveUserResource(File.createTempFile("picture", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }, picture.uniqueId)
            // The row is inserted with its defaults, so nothing marks it as uploaded yet.
            database.userResourceDao().insert(picture)
            DiaryApi.insert(form("另一台设备写的")).id
        }
        startSyncService()

        val uploaded = waitFor("the diaries in the cloud") {
            DiaryApi.query(1, 20).list.map { it.title }.takeIf { it.containsAll(guestDiaries.map { d -> d.title }) }
        }
        // Four: the three migrated template diaries plus the one inserted through the API.
        assertEquals(4, uploaded.size)
        val sent = waitFor("the picture in the cloud") { UserResourceApi.query(1, 20).list.find { it.uniqueId == picture.uniqueId } }
        // The 64 bytes written into the temp file are what the server counts as space used.
        assertEquals(64L, sent.spaceUsage)
        // runCatching keeps polling while the category request still fails, until the uploaded
        // value contains "生活".
        waitFor("the categories in the cloud") { runCatching { UserCategoryApi.get() }.getOrNull()?.value?.takeIf { "生活" in it } }
        // Not a member: the cloud's own diary is not downloaded (the pass would have reached it by now)
        Thread.sleep(3000)
        assertNull(runBlocking(Dispatchers.IO) { database.diaryDao().getListByUserId(user.id).find { it.remoteId == cloudOnly } })
    }

    @Test
    fun aFailedPassCrashesNothing() {
        val user = Accounts.registerAndLogin()
        runBlocking(Dispatchers.IO) {
            // Membership runs from the epoch to a day ahead, so the member branch of the service
            // runs.
            database.memberDao().insert(Member(userId = user.id, startTime = Date(0), endTime = Date(System.currentTimeMillis() + 86_400_000)))
            // A dead session that can't be renewed, so the diary query answers an error
            DatastoreUtil.setValue(AppPreferenceKeys.ENCRYPTED_PASSWORD, "")
            DatastoreUtil.setValue(AppPreferenceKeys.ACCESS_TOKEN, "expired")
        }
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions on any thread are collected instead of ending the run; the earlier
        // handler is put back before the assertion.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        val printed = Accounts.backendOutput()
        // The event makes the app take up the expired token for this user before the service
        // starts.
        EventBus.getDefault().post(UserChangeEvent(user.id))
        startSyncService()
        waitFor("the refused diary query") { printed().takeIf { "GET /api/v1/diary/list -> 401" in it } }
        // An extra second for a crash from the failed pass to surface after the refusal is logged.
        Thread.sleep(1000)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun membersMergeWithTheCloudAndDeleteTheirTrashThere() {
        val user = Accounts.registerAndLogin()
        val diaryDao = database.diaryDao()
        val ids = runBlocking(Dispatchers.IO) {
            // A paid member, set by the test alone
            database.memberDao().insert(Member(userId = user.id, startTime = Date(0), endTime = Date(System.currentTimeMillis() + 86_400_000)))
            val cloudOnly = DiaryApi.insert(form("只在云端"))
            // Each below was downloaded earlier (DiaryRepository.save(DiaryVO)), then changed on one side
            val editedInCloud = DiaryApi.insert(form("旧标题")).also { DiaryRepository.save(DiaryApi.get(it.id)) }
            val vo = DiaryApi.get(editedInCloud.id)
            DiaryApi.update(vo.id, DiaryPatchForm("云端改过", vo.uniqueId, "new-signature", vo.weather, vo.totalText, vo.representTime,
                Date(), vo.lastSyncTime, false, false, vo.categoryId, """{"body":[]}"""))
            val renamedHere = DiaryApi.insert(form("云端标题")).also { DiaryRepository.save(DiaryApi.get(it.id)) }
            // The local copy gets a new title and a sync time 60 000 ms past the downloaded one,
            // so it differs from the cloud in both.
            diaryDao.getByUniqueId(DiaryApi.get(renamedHere.id).uniqueId)!!.apply { title = "本机改过"; lastSyncTime = Date(lastSyncTime.time + 60_000) }
                .let { DiaryRepository.update(it) }
            val deletedHere = DiaryApi.insert(form("删掉的")).also { DiaryRepository.save(DiaryApi.get(it.id)) }
            // deleteTemporarily puts the local copy in the trash; a member's pass must then delete
            // it in the cloud as well.
            DiaryRepository.deleteTemporarily(diaryDao.getListByUserId(user.id).single { it.remoteId == deletedHere.id })
            listOf(cloudOnly.id, editedInCloud.id, renamedHere.id, deletedHere.id)
        }
        startSyncService()

        // Maps remote id to local title, so one check covers both download and merge.
        val local = { runBlocking(Dispatchers.IO) { diaryDao.getListByUserId(user.id).associate { it.remoteId to it.title } } }
        waitFor("the merge") { local().takeIf { it[ids[0]] == "只在云端" && it[ids[1]] == "云端改过" } }
        waitFor("the local title in the cloud") { DiaryApi.query(1, 20).list.find { it.id == ids[2] && it.title == "本机改过" } }
        waitFor("the trash gone") { DiaryApi.query(1, 20).list.takeIf { list -> list.none { it.id == ids[3] } } }
        // The trashed diary leaves the local list too, so only the other three remain.
        assertEquals(setOf(ids[0], ids[1], ids[2]), local().keys)

        // No new start command: the members' loop takes a later change up within its 15 s pause
        runBlocking(Dispatchers.IO) {
            // isMetaDirty marks the changed row for the loop's next upload.
            diaryDao.getListByUserId(user.id).single { it.remoteId == ids[0] }.apply { title = "稍后改的"; isMetaDirty = true }.let { DiaryRepository.update(it) }
        }
        waitFor("the loop's next pass") { DiaryApi.query(1, 20).list.find { it.id == ids[0] && it.title == "稍后改的" } }
    }
}
