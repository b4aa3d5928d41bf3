/*
 * Checks that SystemResourceSyncService, started from the intent MainActivity sends, downloads the
 * resource catalogue and its files, and that the editor's separator, border and background sheets
 * list them. Each stored file is compared byte for byte with what the server serves under the
 * resource's unique id. listedBy opens a sheet and returns the list in the latest dialog fragment;
 * withText finds a TextView by its text, depth first.
 */
package com.quatavel.awesomediary.service

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.MainActivity
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.network.Configuration
import com.quatavel.awesomediary.repository.SystemResourceRepository
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.view.home.HomeActivity
import com.quatavel.awesomediary.view.workspace.WorkspaceActivity
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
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

/** Job 19, system resources: SystemResourceSyncService, as MainActivity starts it, fills the editor's sheets. */
@RunWith(RobolectricTestRunner::class)
class SystemResourceSyncServiceTest {

    private fun listedBy(workspace: WorkspaceActivity, open: () -> Unit): RecyclerView {
        open()
        AppDriver.idle(500)
        // The sheet just opened is the last DialogFragment added, so earlier sheets left in the
        // manager are skipped.
        val sheet = workspace.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        return sheet.dialog!!.findViewById(R.id.recyclerView)
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text == text -> this
        // Children are searched in order, so the first match in a depth-first walk is returned.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun catalogueAndFilesComeFromTheServerAndFeedTheEditorsSheets() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val intent = generateSequence { application.nextStartedService }.first { it.component!!.className == SystemResourceSyncService::class.java.name }
        Robolectric.buildService(SystemResourceSyncService::class.java, intent).create().startCommand(0, 1)

        val byType = runBlocking(Dispatchers.IO) {
            // Waits up to 30 s, in 100 ms steps, for four downloaded resources of type 1, then
            // reads types 1, 4 and 2 whether or not it got there.
            repeat(300) { if (SystemResourceRepository.getListByDownloaded(1, true).size == 4) return@repeat; delay(100) }
            listOf(1, 4, 2).associateWith { SystemResourceRepository.getListByType(it) }
        }
        // Every listed resource must be downloaded: four of type 1, three each of types 4 and 2.
        assertEquals(mapOf(1 to 4, 4 to 3, 2 to 3), byType.mapValues { it.value.count { r -> r.downloaded } })
        byType.values.flatten().forEach {
            val file = File(runBlocking { FileUtil.getSystemResource(it.uniqueId) }!!.path!!)
            // The server path splits the id after its first two characters into a folder and a
            // file name.
            val served = URL("${Configuration.getServerHost()}/assets/system/${it.uniqueId.take(2)}/${it.uniqueId.drop(2)}").readBytes()
            assertArrayEquals(served, file.readBytes())
        }

        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        home.findViewById<View>(R.id.createBtn).performClick()
        val workspace = Robolectric.buildActivity(WorkspaceActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppDriver.idle(500)
        assertEquals(3, listedBy(workspace) { workspace.findViewById<View>(R.id.addSeparatorBtn).performClick() }.adapter!!.itemCount)
        assertEquals(3, listedBy(workspace) { workspace.findViewById<View>(R.id.borderBtn).performClick() }.adapter!!.itemCount)
        val backgrounds = listedBy(workspace) { workspace.findViewById<View>(R.id.backgroundBtn).performClick() }
        (backgrounds.rootView.withText("图片")!!.parent as View).performClick()
        assertEquals(4, backgrounds.adapter!!.itemCount)

        // A file the server doesn't have is no download; a stored file deletes
        assertFalse(runBlocking { FileUtil.downloadSystemFile2Disk("00missing") })
        assertTrue(runBlocking { FileUtil.deleteResource(byType.getValue(2).first().uniqueId, false) })
    }
}
