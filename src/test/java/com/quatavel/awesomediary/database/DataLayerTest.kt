/*
 * These tests run the Room database and the repositories against Robolectric's application
 * context. Each one runs on Dispatchers.IO under runBlocking, so suspend repository calls and
 * blocking DAO calls run off the test thread. The first test waits for the seeding of guest user
 * 8888 and checks its user, category and three template diaries. The other tests save through
 * DiaryRepository, read back through the DAOs, and check totalText, content rows and the dirty
 * flags.
 */
package com.quatavel.awesomediary.database

import com.google.gson.Gson
import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.bean.DiaryBackgroundSetting
import com.quatavel.awesomediary.bean.DiaryBackgroundType
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementChildNode
import com.quatavel.awesomediary.bean.DiaryElementStyle
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.UserCategoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Test
    fun firstOpenStoresGuestCategoryAndTemplateDiaries() = runBlocking(Dispatchers.IO) {
        // The database is opened here.
        val database = CentralDatabase.getDatabase(AwesomeDiaryApplication.context)
        // The seeding runs on the application scope after the first open.
        val diaries = waitFor { database.diaryDao().getListByUserId(8888L).takeIf { it.size >= 3 } }

        // The seeding stores the guest user under id 8888.
        assertEquals("游客", database.userDao().getById(8888L)!!.name)
        assertEquals(listOf("生活"), database.categoryDao().getListByUserId(8888L).map { it.name })
        assertEquals(3, diaries.size)
        // Each template diary's content row must exist and parse into a body that includes a title
        // element.
        diaries.forEach { diary ->
            val content = database.diaryContentDao().getContentById(diary.contentId)!!
            val information = Gson().fromJson(content.value, DiaryInformation::class.java)
            assertTrue(information.body.any { it.tag == DiaryElementTag.TITLE })
            assertTrue(diary.title.isNotEmpty())
        }
    }

    @Test
    fun diaryRepositorySavesDiaryWithContent() = runBlocking(Dispatchers.IO) {
        val information = DiaryInformation(
            DiaryBackgroundSetting("#FFFFFF", DiaryBackgroundType.PURE_COLOR, 1f, 0f, 0f),
            arrayListOf(
                DiaryElement(DiaryElementTag.TITLE, "t1", null, DiaryElementStyle(), text("测试标题")),
                DiaryElement(DiaryElementTag.PARAGRAPH, "p1", null, DiaryElementStyle(), text("今天天气很好"))
            )
        )
        // contentId -1 means no content row yet. The save gives the diary one, and the read-back
        // below follows stored.contentId.
        val diary = Diary(uniqueId = "unique-save-test", userId = 8888L, contentId = -1L)

        // The title stored on the diary row comes from the TITLE element of the content.
        assertTrue(DiaryRepository.save(diary, information))

        val database = CentralDatabase.getDatabase(AwesomeDiaryApplication.context)
        val stored = database.diaryDao().getByUniqueId("unique-save-test")
        assertNotNull(stored)
        assertEquals("测试标题", stored!!.title)
        val content = DiaryRepository.getDiaryContent(stored.contentId)!!
        val readBack = Gson().fromJson(content.value, DiaryInformation::class.java)
        assertEquals(listOf("测试标题", "今天天气很好"), readBack.body.map { it.children!![0].value })
        // The count is 4 characters of the title plus 6 of the paragraph, which gives 10.
        assertEquals(10, stored.totalText)
    }

    @Test
    fun savingAgainKeepsTheContentAndWhatIsStillToUpload() = runBlocking(Dispatchers.IO) {
        val database = CentralDatabase.getDatabase(AwesomeDiaryApplication.context)
        // The seeded rows for user 8888 must exist before the category steps at the end.
        waitFor { database.diaryDao().getListByUserId(8888L).takeIf { it.size >= 3 } }
        val information = DiaryInformation(
            DiaryBackgroundSetting("#FFFFFF", DiaryBackgroundType.PURE_COLOR, 1f, 0f, 0f),
            arrayListOf(DiaryElement(DiaryElementTag.TITLE, "t1", null, DiaryElementStyle(), text("再存一次")))
        )
        DiaryRepository.save(Diary(uniqueId = "unique-resave-test", userId = 7L, contentId = -1L), information)
        // Its content row is gone, and a metadata change is not uploaded yet
        val diary = database.diaryDao().getByUniqueId("unique-resave-test")!!
        // Deleting the content row and setting isMetaDirty through update builds a diary with no
        // content and a pending metadata change.
        database.diaryContentDao().deleteContentById(diary.contentId)
        DiaryRepository.update(diary.apply { isMetaDirty = true })

        // Saving again must succeed without the old content row and must create a readable one.
        assertTrue(DiaryRepository.save(diary, information))
        val stored = database.diaryDao().getByUniqueId("unique-resave-test")!!
        assertEquals("再存一次", DiaryRepository.getDiaryInformation(stored)!!.body[0].children!![0].value)
        // The save keeps the metadata flag that was already set instead of clearing it.
        assertTrue(stored.isMetaDirty)

        // Categories marked for upload again (membership cleared) stay marked while they don't change
        UserCategoryRepository.recalculateCategoryMetadata()
        // This marks user 8888's category for upload again. The recalculation that follows must
        // not clear the mark while nothing else has changed.
        UserCategoryRepository.updateUploadedState(false, 8888L)
        UserCategoryRepository.recalculateCategoryMetadata()
        assertTrue(UserCategoryRepository.get(8888L).dirty)
    }

    /**
     * This builds one child node with null as its second value.
     */
    private fun text(value: String) = arrayListOf(DiaryElementChildNode(value, null))

    /**
     * It tries 100 times with 100 ms pauses, so about 10 seconds. After that the last call must be
     * non-null or the !! throws.
     */
    private fun <T> waitFor(block: () -> T?): T {
        repeat(100) {
            block()?.let { return it }
            Thread.sleep(100)
        }
        return block()!!
    }
}
