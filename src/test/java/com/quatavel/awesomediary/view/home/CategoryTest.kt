/*
 * Exercises the category sheet opened from Home's add button against the guest's categories. After
 * each change it checks both the names stored in CategoryRepository and the texts of the tab bar.
 * create types a name, taps add, then idles so the toast and the write settle before anything is
 * read. A diary is moved into a category before that category is deleted, so the delete is checked
 * to clear the diary's link as well. The last part builds a standalone SimpleTabBar to check its
 * highlight colours directly.
 */
package com.quatavel.awesomediary.view.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.component.simpletabbar.SimpleTabBar
import com.quatavel.awesomediary.component.simpletabbar.Tab
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.repository.CategoryRepository
import com.quatavel.awesomediary.repository.DiaryRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5: DiaryCategoryBottomSheetDialog from Home's tab bar: create, refuse, delete; the tabs follow. */
@RunWith(RobolectricTestRunner::class)
class CategoryTest {

    /**
     * Texts of the bar in order; the first is the fixed 全部 tab.
     */
    private fun tabs(home: HomeActivity) = AppDriver.texts(home.findViewById(R.id.simpleTabBar))

    /**
     * Category names of the guest id 8888L, in the repository's order.
     */
    private fun names() = runBlocking { CategoryRepository.getUserCategories(8888L) }.map { it.name }

    private fun create(home: HomeActivity, name: String) {
        val sheet = HomeDriver.sheet(home)
        sheet.findViewById<EditText>(R.id.categoryNameEditText).setText(name)
        sheet.findViewById<View>(R.id.addCategoryBtn).performClick()
        // 300 ms of idle lets the add and its toast finish before the next assertion reads them.
        AppDriver.idle(300)
    }

    @Test
    fun categoriesAreCreatedRefusedAndDeletedAndTheTabsFollow() {
        val home = HomeDriver.startHome()
        // A fresh guest has only 生活 after 全部.
        assertTrue(HomeDriver.waitUntil { tabs(home) == listOf("全部", "生活") })
        home.findViewById<View>(R.id.addBtn).performClick()

        create(home, "")
        assertEquals("名称不能为空", HomeDriver.toast())
        create(home, "工作")
        assertTrue(HomeDriver.waitUntil { names() == listOf("生活", "工作") })
        assertEquals("创建成功", HomeDriver.toast())
        // A duplicate name is refused, and the stored list stays unchanged.
        create(home, "工作")
        assertEquals("该分类已经存在", HomeDriver.toast())
        assertEquals(listOf("生活", "工作"), names())
        // Besides every category, the sheet also lists 无.
        assertTrue(AppDriver.texts(HomeDriver.sheet(home)).containsAll(listOf("无", "生活", "工作")))
        HomeDriver.closeSheet(home)
        // The tabs are checked only after the sheet is closed.
        assertTrue(HomeDriver.waitUntil { tabs(home) == listOf("全部", "生活", "工作") })

        val work = runBlocking { CategoryRepository.getUserCategories(8888L) }.single { it.name == "工作" }.indexId
        // Moving the first diary into 工作 makes the delete below also have to clear that diary's
        // categoryId.
        runBlocking { DiaryRepository.update(DiaryRepository.getAllDiariesByUser(8888L).first().apply { categoryId = work }) }
        home.findViewById<View>(R.id.addBtn).performClick()
        val rows = HomeDriver.sheet(home).findViewById<RecyclerView>(R.id.recyclerView)
        // Row 2 is the row whose deletion leaves only 生活.
        assertTrue(HomeDriver.waitUntil { rows.findViewHolderForAdapterPosition(2) != null })
        // Fetched before the first click, so the second tap lands on the same row while it is
        // being removed.
        val deleteBtn = rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.deleteBtn)
        HomeDriver.clickItem(HomeDriver.sheet(home), 2, R.id.deleteBtn)
        deleteBtn.performClick() // a quick second tap while the row goes
        assertTrue(HomeDriver.waitUntil { names() == listOf("生活") })
        assertTrue(runBlocking { DiaryRepository.getAllDiariesByUser(8888L) }.none { it.categoryId == work })
        HomeDriver.closeSheet(home)
        assertTrue(HomeDriver.waitUntil { tabs(home) == listOf("全部", "生活") })

        // A bar given several tabs highlights only the selected one, and deleting it selects the next.
        val bar = SimpleTabBar(home).apply { initialize(listOf(Tab("1", "甲"), Tab("2", "乙"))) }
        // Adding the bar to the activity attaches and lays it out. The 400 ms idle lets its
        // selection settle before the colour is read.
        home.addContentView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val second = HomeDriver.find(bar, "乙")!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // While tab 1 is selected, 乙 is grey. Deleting tab 1 selects 乙, which turns black.
        assertEquals(ContextCompat.getColor(home, R.color.grey), second.currentTextColor)
        bar.deleteTabById("1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(ContextCompat.getColor(home, R.color.black), second.currentTextColor)
    }
}
