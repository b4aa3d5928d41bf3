/*
 * Checks the diary lists of Home through HomeDriver. The guest's single category comes from
 * lifeCategory, and a collected diary is saved into it. The 全部 page ("0") must show the template
 * diaries plus that diary, while the 生活 page shows only its own. Switching the menu sheet to
 * collected must drop the templates. A recreate checks that the page fragments come back with
 * their category ids. The paging test reads DiaryRepository's flow through an
 * AsyncPagingDataDiffer, pulling pages until no more arrive.
 */
package com.quatavel.awesomediary.view.home

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.MainActivity
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryBackgroundSetting
import com.quatavel.awesomediary.bean.DiaryBackgroundType
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementChildNode
import com.quatavel.awesomediary.bean.DiaryElementStyle
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.database.CentralDatabase
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.repository.CategoryRepository
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.query.DiaryQuery
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 4: Home's tabs and pages of diaries, and the menu sheet's 全部 / collected switch. */
@RunWith(RobolectricTestRunner::class)
class DiaryListTest {
    /**
     * Titles of the template diaries on the guest's 全部 page. None of them may appear on the 生活
     * page or among the collected diaries.
     */
    private val templates = listOf("会员服务介绍", "日记存储说明", "功能介绍")

    /**
     * Puts text in as the single child node, leaves the second argument empty and passes value
     * through.
     */
    private fun element(tag: DiaryElementTag, text: String, value: String? = null) =
        DiaryElement(tag, "", value, DiaryElementStyle(), arrayListOf(DiaryElementChildNode(text, null)))

    /**
     * Polls until the guest has a category, then returns its id. single() fails if there is more
     * than one.
     */
    private fun lifeCategory() = runBlocking {
        HomeDriver.waitUntil { runBlocking { CategoryRepository.getUserCategories(8888L).isNotEmpty() } }
        CategoryRepository.getUserCategories(8888L).single().indexId
    }

    @Test
    fun pagesListTheirCategorysDiariesAndTheMenuSwitchesToCollected() {
        val life = lifeCategory()
        runBlocking {
            DiaryRepository.save(
                Diary(uniqueId = "life-diary", userId = 8888L, categoryId = life, collected = true),
                DiaryInformation(
                    DiaryBackgroundSetting("#FFFFFF", DiaryBackgroundType.PURE_COLOR, 1f, 0f, 0f),
                    arrayListOf(element(DiaryElementTag.TITLE, "散步"), element(DiaryElementTag.PARAGRAPH, "傍晚去公园"),
                        element(DiaryElementTag.TODO, "买菜", "1"))
                )
            )
        }
        val home = HomeDriver.startHome()
        assertTrue(HomeDriver.waitUntil { AppDriver.texts(home.findViewById(R.id.simpleTabBar)) == listOf("全部", "生活") })
        assertTrue(HomeDriver.waitUntil { HomeDriver.pageTexts(home, "0").containsAll(templates + "散步") })

        HomeDriver.find(home.findViewById(R.id.simpleTabBar), "生活")!!.performClick()
        assertTrue(HomeDriver.waitUntil { HomeDriver.pageTexts(home, life).containsAll(listOf("散步", "傍晚去公园", "买菜")) })
        // The 生活 page shows its own diary and none of the templates.
        assertTrue(HomeDriver.pageTexts(home, life).none { it in templates })

        home.findViewById<View>(R.id.menuIcon).performClick()
        // Row 1 of the menu sheet switches the list to collected diaries, and the action bar title
        // becomes 收藏日记.
        HomeDriver.clickItem(HomeDriver.sheet(home), 1, R.id.rootContainer)
        assertTrue(HomeDriver.waitUntil { HomeDriver.pageTexts(home, "0").let { it.contains("散步") && it.none { t -> t in templates } } })
        assertEquals("收藏日记", AppDriver.texts(home.findViewById(R.id.actionBar)).single())
    }

    @Test
    fun recreatedHomeRestoresItsPages() {
        val life = lifeCategory()
        // Started from MainActivity's intent, as a launch from the home screen would be.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        assertTrue(HomeDriver.waitUntil { HomeDriver.pageTexts(controller.get(), "0").containsAll(templates) })
        // Turned: the system re-creates the pages from saved state, with no constructor arguments
        val home = controller.recreate().get()
        assertTrue(HomeDriver.waitUntil { HomeDriver.pageTexts(home, "0").containsAll(templates) })
        // The categoryId of each page fragment, sorted so the order of the fragments does not
        // matter.
        val pages = { home.supportFragmentManager.fragments.filterIsInstance<DiariesContainerFragment>().map { it.categoryId }.sorted() }
        // The result is not asserted here. The next assertEquals reports the actual list if the
        // wait ran out.
        HomeDriver.waitUntil { pages() == listOf("0", life).sorted() }
        assertEquals(listOf("0", life).sorted(), pages())
    }

    @Test
    fun syncTagShowsSyncingAsWarningAndAnErrorAsError() {
        val context = AwesomeDiaryApplication.context
        val tag = SynchronizeTag(context)
        val icon = tag.findViewById<ImageView>(R.id.iconImageView)
        tag.update(SynchronizeTag.State.SYNCING)
        // Both states tint the icon with SRC_ATOP, so the filter compares equal only if the colour
        // matches.
        assertEquals(PorterDuffColorFilter(context.getColor(R.color.warning), PorterDuff.Mode.SRC_ATOP), icon.colorFilter)
        tag.update(SynchronizeTag.State.SYNC_ERROR)
        assertEquals(PorterDuffColorFilter(context.getColor(R.color.error), PorterDuff.Mode.SRC_ATOP), icon.colorFilter)
    }

    @Test
    fun pagingFiltersByCategoryAndCollectedAndLoadsFurtherPages() {
        lifeCategory()
        // Thirty-five diaries go straight into the DAO under category "paged". Every fifth is
        // collected, and representTime grows with the number, so newest first runs from 第35 down
        // to 第1.
        val dao = CentralDatabase.getDatabase(AwesomeDiaryApplication.context).diaryDao()
        runBlocking(Dispatchers.IO) {
            dao.batchInsert(*(1..35).map {
                Diary(title = "第$it", uniqueId = "paged-$it", userId = 8888L, categoryId = "paged", collected = it % 5 == 0, description = "[]",
                    representTime = Date(it * 1000L))
            }.toTypedArray())
        }
        fun load(categoryId: String, collected: Boolean): List<Diary> {
            // The list callbacks do nothing, because only the differ's snapshot is read.
            val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<Diary>() {
                override fun areItemsTheSame(oldItem: Diary, newItem: Diary) = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: Diary, newItem: Diary) = oldItem == newItem
            }, object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            }, Dispatchers.Main, Dispatchers.Main)
            // The scope is cancelled after loading, which stops the collection before the next
            // load call starts its own.
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                DiaryRepository.getDiariesPagingDataFlow(DiaryQuery(8888L, categoryId, "", false, collected)).collectLatest { differ.submitData(it) }
            }
            var count = 0
            // Reading the last loaded item asks for the next page, until the count stays.
            while (HomeDriver.waitUntil(3) { differ.itemCount > count }) {
                count = differ.itemCount
                // Reading the last item at index count - 1 is what makes the differ ask for the
                // next page.
                differ.getItem(count - 1)
            }
            scope.cancel()
            return differ.snapshot().items
        }

        val paged = load("paged", false)
        assertEquals((35 downTo 1).map { "第$it" }, paged.map { it.title })
        // The collected rows are multiples of five, newest first: seven titles from 第35 to 第5.
        assertEquals(listOf("第35", "第30", "第25", "第20", "第15", "第10", "第5"), load("paged", true).map { it.title })
        // The 全部 page holds the templates and the "paged" diaries alike, so 第1 appears next to
        // them.
        assertTrue(load("0", false).map { it.title }.containsAll(templates + "第1"))
    }
}
