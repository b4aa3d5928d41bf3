/*
 * Tests reader mode of WorkspaceActivity, opened by tapping a diary card on Home. Each step is
 * checked in the reader's views and in what DiaryRepository holds for user 8888L. Home's list is
 * then checked after the menu changes its filter and after a delete. The test depends on Home
 * first listing diaries titled 功能介绍, 会员服务介绍 and 日记存储说明.
 */
package com.quatavel.awesomediary.view.workspace

import android.view.View
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.view.home.HomeActivity
import com.quatavel.awesomediary.view.home.HomeDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: a tap on a diary on Home -> WorkspaceActivity in reader mode: collect, edit, delete. */
@RunWith(RobolectricTestRunner::class)
class ReadDiaryTest {

    private fun open(home: HomeActivity, title: String): WorkspaceActivity {
        assertTrue(HomeDriver.waitUntil { HomeDriver.pageTexts(home, "0").contains(title) })
        var card: View = HomeDriver.find(home.window.decorView, title)!!
        // The search climbs from the text view that shows the title to the enclosing view whose id
        // is wrapper, and clicks that view rather than the text. A card with no such ancestor
        // would fail here with a cast error once the climb passes the root.
        while (card.id != R.id.wrapper) card = card.parent as View
        card.performClick()
        // Robolectric does not start the activity that Home asked for, so it is built from Home's
        // last started intent.
        val reader = Robolectric.buildActivity(WorkspaceActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        HomeDriver.waitUntil { HomeDriver.editTexts(reader.binding.editor).isNotEmpty() }
        return reader
    }

    /**
     * Reads every diary of the user and matches on title. It gives null when no diary matches, and
     * the first match when two share the title.
     */
    private fun stored(title: String) = runBlocking { DiaryRepository.getAllDiariesByUser(8888L) }.find { it.title == title }

    private fun pickMenu(home: HomeActivity, position: Int) {
        home.findViewById<View>(R.id.menuIcon).performClick()
        // The menu item at this position is clicked inside the sheet, and the sheet is then closed
        // so that Home's list is visible again.
        HomeDriver.clickItem(HomeDriver.sheet(home), position, R.id.rootContainer)
        HomeDriver.closeSheet(home)
    }

    @Test
    fun diaryIsReadCollectedEditedAndDeleted() {
        val home = HomeDriver.startHome()
        val reader = open(home, "功能介绍")
        val title = HomeDriver.editTexts(reader.binding.editor)[0]
        assertEquals("功能介绍", title.text.toString())
        // A diary opens read-only: its title field starts disabled until Edit is chosen.
        assertFalse(title.isEnabled)
        assertEquals(View.VISIBLE, reader.findViewById<View>(R.id.readerToolsContainer).visibility)

        reader.findViewById<View>(R.id.collectBtn).performClick()
        assertTrue(HomeDriver.waitUntil { stored("功能介绍")?.collected == true })

        reader.findViewById<View>(R.id.moreBtn).performClick()
        HomeDriver.sheet(reader).findViewById<View>(R.id.editBtn).performClick()
        assertTrue(HomeDriver.waitUntil { title.isEnabled })
        title.setText("功能介绍（改）")
        reader.findViewById<View>(R.id.saveBtn).performClick()
        assertTrue(HomeDriver.waitUntil { stored("功能介绍（改）") != null })
        // The old title has disappeared, so saving an edit changes the stored diary and does not
        // add a second one.
        assertNull(stored("功能介绍"))
        reader.finish()

        pickMenu(home, 1)
        // Menu item 1 narrows the list: the collected, renamed diary stays and the uncollected
        // 会员服务介绍 drops out. Item 0 then brings the full list back.
        assertTrue(HomeDriver.waitUntil { HomeDriver.pageTexts(home, "0").let { it.contains("功能介绍（改）") && !it.contains("会员服务介绍") } })
        pickMenu(home, 0)
        assertTrue(HomeDriver.waitUntil { HomeDriver.pageTexts(home, "0").contains("日记存储说明") })

        val deleting = open(home, "日记存储说明")
        deleting.findViewById<View>(R.id.moreBtn).performClick()
        HomeDriver.sheet(deleting).findViewById<View>(R.id.deleteBtn).performClick()
        // The result of this wait is not asserted; clickDialog below needs the confirm dialog to
        // be showing.
        HomeDriver.waitUntil(2) { HomeDriver.showingDialog() != null }
        HomeDriver.clickDialog(R.id.simpleDialogConfirmBtn)
        assertTrue(HomeDriver.waitUntil { deleting.isFinishing })
        assertNull(stored("日记存储说明"))
        assertTrue(HomeDriver.waitUntil { !HomeDriver.pageTexts(home, "0").contains("日记存储说明") })
    }
}
