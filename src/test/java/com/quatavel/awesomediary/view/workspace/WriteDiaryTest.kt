/*
 * Tests the diary editor by driving WorkspaceActivity through Robolectric, starting from Home's
 * create button. Each test works the editor's buttons, sheets and fields. It then checks either
 * the views or what DiaryRepository and the resource repositories hold for user 8888L. The helpers
 * openEditor, click and focus each idle the app after acting, so that work and sheets the action
 * starts are in place before the next line looks for views. The full-diary test first runs the
 * system resource sync, because the border, divider and background sheets list only what that sync
 * stored.
 */
package com.quatavel.awesomediary.view.workspace

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.slider.Slider
import com.google.gson.Gson
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryBackgroundType
import com.quatavel.awesomediary.bean.DiaryElementAlignMode
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.bean.DiaryTextStyle
import com.quatavel.awesomediary.repository.CategoryRepository
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.SystemResourceRepository
import com.quatavel.awesomediary.repository.UserResourceRepository
import com.quatavel.awesomediary.service.SystemResourceSyncService
import com.quatavel.awesomediary.util.FilePickerActivity
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.view.home.HomeActivity
import com.quatavel.awesomediary.view.home.HomeDriver
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 6: Home's create button -> WorkspaceActivity in editor mode -> save -> the diary on Home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WriteDiaryTest {

    private fun openEditor(home: HomeActivity): WorkspaceActivity {
        home.findViewById<View>(R.id.createBtn).performClick()
        // Robolectric does not launch the activity Home started, so it is built from Home's last
        // started intent. setup() takes it through create, start and resume.
        val editor = Robolectric.buildActivity(WorkspaceActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppDriver.idle(600)
        return editor
    }

    private fun click(activity: Activity, id: Int) {
        // Every click is followed by idling, so sheets and sliders the click opens can be found by
        // the next line.
        activity.findViewById<View>(id).performClick()
        AppDriver.idle(600)
    }

    /** Focuses a field as a tap does (Robolectric's Activity.getCurrentFocus needs telling). */
    private fun focus(activity: Activity, field: View) {
        shadowOf(activity).setCurrentFocus(field)
        field.requestFocus()
        AppDriver.idle()
    }

    /** Adds an element with the editor's add menu and types into it, when it is a text element. */
    private fun add(editor: WorkspaceActivity, button: Int, text: String? = null): EditText? {
        // The fields present before the click are kept, so the new element's field is the only
        // difference afterwards. single() fails the test if the click added none or more than one.
        // For an element without text, null is returned and the difference is never taken.
        val before = HomeDriver.editTexts(editor.binding.editor)
        click(editor, button)
        return text?.let { (HomeDriver.editTexts(editor.binding.editor) - before.toSet()).single().apply { setText(it) } }
    }

    /**
     * Gives the list position of the first system resource of this type whose role id is 20 or
     * more, or -1 if there is none. The caller passes that position on to clickItem.
     */
    private fun firstFree(type: Int) = runBlocking { SystemResourceRepository.getListByType(type).indexOfFirst { it.roleId >= 20 } }

    @Test
    fun writtenDiaryIsStoredWithItsElementsAndShowsOnHome() {
        // MainActivity starts this service; the sheets list what it synced.
        Robolectric.buildService(SystemResourceSyncService::class.java).create().startCommand(0, 1)
        val home = HomeDriver.startHome()
        assertTrue(HomeDriver.waitUntil(30) {
            // Waits until backgrounds (1), borders (2) and dividers (4) each have at least one
            // downloaded resource. The sheets used below list only those.
            runBlocking { listOf(1, 2, 4).all { type -> SystemResourceRepository.getListByType(type).any { it.downloaded } } }
        })
        val editor = openEditor(home)
        // A new diary opens with a title field and then one paragraph field. Only these two are
        // taken.
        val (title, paragraph) = HomeDriver.editTexts(editor.binding.editor)
        title.setText("我的一天")
        focus(editor, paragraph)
        paragraph.setText("hello world")
        paragraph.setSelection(0, 5)

        click(editor, R.id.switcherIcon)
        click(editor, R.id.textStyleBtn)
        listOf(R.id.boldBtn, R.id.italicBtn, R.id.underlineBtn, R.id.strikethroughBtn).forEach { click(editor, it) }
        click(editor, R.id.textStyleBtn)
        click(editor, R.id.alignBtn)
        click(editor, R.id.fontColorBtn)
        HomeDriver.clickItem(HomeDriver.sheet(editor), 3, R.id.colorImageView)
        HomeDriver.closeSheet(editor)
        click(editor, R.id.lineSpacingBtn)
        editor.findViewById<Slider>(R.id.lineSpacingSlider).value = 12f
        click(editor, R.id.lineSpacingBtn)
        click(editor, R.id.marginTopBtn)
        editor.findViewById<Slider>(R.id.marginSlider).value = 10f
        click(editor, R.id.marginBtn)
        click(editor, R.id.borderBtn)
        HomeDriver.clickItem(HomeDriver.sheet(editor), firstFree(2))

        add(editor, R.id.addTodoBtn, "买牛奶")
        click(editor, R.id.checkBox)
        add(editor, R.id.addQuoteBtn, "名言")
        add(editor, R.id.addSeparatorBtn)
        // The separator has no text, so add returns null. The divider is picked from the sheet the
        // button opened.
        HomeDriver.clickItem(HomeDriver.sheet(editor), firstFree(4), R.id.dividerContainer)

        // The picker's answer is the system's part: it is given an image made here.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        // A real 40 by 30 PNG is written to the app cache, so a file Uri can serve as the picker's
        // answer.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        click(editor, R.id.addImageBtn)
        // The editor starts FilePickerActivity for a result, and that activity starts the system
        // picker for a result in turn.
        val pickerIntent = shadowOf(editor).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, pickerIntent).setup().get()
        // The picker is given the file Uri as the system picker's answer.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The picker's own result code and intent are handed back to the editor, as the system
        // would relay them.
        shadowOf(editor).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The added image shows as one child of the render viewport that holds an imageView.
        assertTrue(HomeDriver.waitUntil { countImages(editor) == 1 })

        click(editor, R.id.backgroundBtn)
        val background = HomeDriver.sheet(editor)
        (HomeDriver.find(background, "图片")!!.parent as View).performClick()
        HomeDriver.clickItem(background, 0, R.id.itemContainer) // image backgrounds come highest role id first
        background.findViewById<Slider>(R.id.paddingSlider).value = 10f
        HomeDriver.closeSheet(editor)
        click(editor, R.id.infoBtn)
        HomeDriver.clickItem(HomeDriver.sheet(editor), 11, R.id.weatherImageContainer)
        HomeDriver.closeSheet(editor)
        click(editor, R.id.categoryBtn)
        HomeDriver.clickItem(HomeDriver.sheet(editor), 1)
        HomeDriver.closeSheet(editor)
        click(editor, R.id.saveBtn)

        val diary = waitForDiary("我的一天")
        // After a successful save the workspace switches to reader tools and disables the title.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.readerToolsContainer).visibility)
        assertFalse(title.isEnabled)
        assertEquals(runBlocking { CategoryRepository.getUserCategories(8888L).single { it.name == "生活" }.indexId }, diary.categoryId)
        assertEquals("sunshine", diary.weather)
        // The content is stored apart from the diary row and is found through contentId. Its JSON
        // is parsed back into DiaryInformation.
        val content = Gson().fromJson(runBlocking { DiaryRepository.getDiaryContent(diary.contentId) }!!.value, DiaryInformation::class.java)
        assertEquals(DiaryBackgroundType.IMAGE, content.background.type)
        assertTrue(content.background.paddingLeft > 0)
        // Comparing sets checks which element kinds are present, not their order or how many of
        // each there are.
        assertEquals(setOf(DiaryElementTag.TITLE, DiaryElementTag.PARAGRAPH, DiaryElementTag.TODO, DiaryElementTag.QUOTE, DiaryElementTag.DIVIDER, DiaryElementTag.IMAGE),
            content.body.map { it.tag }.toSet())
        val styled = content.body.single { it.tag == DiaryElementTag.PARAGRAPH }
        assertEquals(listOf("hello", " world"), styled.children!!.map { it.value })
        assertEquals(DiaryTextStyle.values().toList(), styled.children!![0].style!!.textStyle)
        assertEquals(DiaryElementAlignMode.CENTER, styled.style.align)
        assertEquals("#ffe9c46a", styled.children!![0].style!!.color)
        assertNull(styled.style.color)
        assertEquals(10, styled.style.marginTop)
        assertTrue(styled.style.lineHeight!! > 15)
        assertNotNull(styled.style.border)
        assertEquals("1", content.body.single { it.tag == DiaryElementTag.TODO }.value)
        assertNotNull(content.body.single { it.tag == DiaryElementTag.DIVIDER }.value)
        // An image element's value is the unique id of a user resource. The file must exist
        // through FileUtil, and the record must belong to the same user.
        val image = content.body.single { it.tag == DiaryElementTag.IMAGE }.value!!
        assertNotNull(runBlocking { FileUtil.getUserResource(image) })
        assertEquals(8888L, runBlocking { UserResourceRepository.getByUniqueId(image) }!!.userId)

        editor.finish()
        // After the editor finishes, Home's list must show the new title.
        assertTrue(HomeDriver.waitUntil { HomeDriver.pageTexts(home, "0").contains("我的一天") })
    }

    @Test
    fun editsChangeOnlyWhatTheUserMeans() {
        val editor = openEditor(HomeDriver.startHome())
        val (title, paragraph) = HomeDriver.editTexts(editor.binding.editor)
        title.setText("t")
        focus(editor, paragraph)
        paragraph.setText("hello world")

        // Bold taken off "lo wo" leaves only "hel" bold.
        paragraph.setSelection(0, 5)
        click(editor, R.id.switcherIcon)
        click(editor, R.id.textStyleBtn)
        click(editor, R.id.boldBtn)
        // The selection moves to "lo wo" (3 to 8). The second bold press takes bold off the whole
        // selection and adds none on 5 to 8, even though that part was not bold. The bold span
        // therefore shrinks from 0 to 5 down to 0 to 3.
        paragraph.setSelection(3, 8)
        click(editor, R.id.boldBtn)
        val text = paragraph.text
        assertEquals(listOf(0 to 3), text.getSpans(0, text.length, StyleSpan::class.java).map { text.getSpanStart(it) to text.getSpanEnd(it) })

        // Stored margins past the slider's 40 open it at 40.
        editor.binding.editor.currentFocusElement!!.style.apply { marginTop = 50; marginBottom = 60 }
        click(editor, R.id.marginTopBtn)
        assertEquals(40f, editor.findViewById<Slider>(R.id.marginSlider).value)
        click(editor, R.id.marginBottomBtn)
        assertEquals(40f, editor.findViewById<Slider>(R.id.marginSlider).value)

        // Backspace on a selection from the start deletes it; the paragraph stays.
        paragraph.setSelection(0, 6)
        paragraph.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals(listOf("t", "world"), HomeDriver.editTexts(editor.binding.editor).map { it.text.toString() })

        // Joining a paragraph into the one above near the 1500 limit keeps all of its text.
        paragraph.setSelection(5)
        val next = add(editor, R.id.addTextBtn, "b".repeat(1494))!!
        focus(editor, next)
        next.setSelection(0)
        // Backspace at the very start of the added element joins it into the paragraph: 5 + 1494 =
        // 1499 characters, with no text lost.
        next.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("world" + "b".repeat(1494), paragraph.text.toString())
        // The paragraph is reset to "world" so that the quote below starts from a short diary.
        paragraph.setText("world")

        // A paste that passes the 1500 limit loses only its last character; a later edit at the
        // start loses nothing more.
        val quote = add(editor, R.id.addQuoteBtn, "q".repeat(1490))!!
        focus(editor, quote)
        quote.setSelection(1490)
        quote.text.insert(1490, "abcdefgh")
        // Inserting the 8 characters after 1490 keeps 7 of them, which gives 1497 characters.
        assertEquals("q".repeat(1490) + "abcdefg", quote.text.toString())
        quote.setSelection(1)
        // Deleting the first character then gives 1496, so the trim is not applied again on a
        // later edit.
        quote.text.delete(0, 1)
        assertEquals(1496, quote.text.length)
    }

    @Test
    fun blankTitleIsRefused() {
        val home = HomeDriver.startHome()
        val editor = openEditor(home)
        val (title, paragraph) = HomeDriver.editTexts(editor.binding.editor)
        // A title of spaces only counts as blank.
        title.setText("  ")
        paragraph.setText("没有标题")
        click(editor, R.id.saveBtn)
        assertEquals("标题不能为空", HomeDriver.toast())
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.writerToolsContainer).visibility)
        // Every stored diary of the user is checked, so a blank-titled diary left by any earlier
        // step would also fail this.
        assertTrue(runBlocking { DiaryRepository.getAllDiariesByUser(8888L) }.none { it.title.isBlank() })
    }

    @Test
    fun sheetsOpenAtRotationAreClosedWithoutCrash() {
        val home = HomeDriver.startHome()
        home.findViewById<View>(R.id.createBtn).performClick()
        val workspace = Robolectric.buildActivity(WorkspaceActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        AppDriver.idle(600)
        // For each button, a sheet is opened, the activity is recreated while the sheet is up, and
        // the new activity must hold no DialogFragment.
        listOf(R.id.fontColorBtn, R.id.addSeparatorBtn, R.id.backgroundBtn, R.id.infoBtn, R.id.categoryBtn, R.id.moreBtn).forEach {
            // The paragraph is focused again each round, because every round ends on a new
            // activity instance. workspace.get() is also read anew each time for the same reason.
            focus(workspace.get(), HomeDriver.editTexts(workspace.get().binding.editor)[1])
            click(workspace.get(), it)
            assertNotNull(HomeDriver.sheet(workspace.get()))
            workspace.recreate()
            AppDriver.idle(600)
            assertTrue(workspace.get().supportFragmentManager.fragments.none { f -> f is DialogFragment })
        }
    }

    /**
     * Counts the viewport's direct children that contain an imageView, that is, image elements
     * currently rendered.
     */
    private fun countImages(editor: WorkspaceActivity) =
        editor.binding.editor.renderViewport.let { v -> (0 until v.childCount).count { v.getChildAt(it).findViewById<View>(R.id.imageView) != null } }

    /**
     * The wait's result is ignored. single() then fails the test if the diary never appeared, or
     * if two diaries share the title.
     */
    private fun waitForDiary(title: String) = run {
        HomeDriver.waitUntil { runBlocking { DiaryRepository.getAllDiariesByUser(8888L) }.any { it.title == title } }
        runBlocking { DiaryRepository.getAllDiariesByUser(8888L) }.single { it.title == title }
    }
}
