/*
 * Runs the launch path under Robolectric with native graphics. The test reads the services
 * MainActivity started from the application shadow's queue, runs them by hand, and then builds
 * HomeActivity from the intent MainActivity left behind. AppDriver's helpers work as one loop: the
 * main looper is idled, the visible texts are read, and this repeats until a check passes. The
 * final screen is then drawn to a PNG.
 */
package com.quatavel.awesomediary

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quatavel.awesomediary.service.SynchronizeService
import com.quatavel.awesomediary.service.SystemResourceSyncService
import com.quatavel.awesomediary.view.home.HomeActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start, as a user's tap on the launcher icon runs it: MainActivity starts both services and
 * opens HomeActivity. Also the README's start command: it leaves target/home.png and prints the
 * texts Home shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun mainActivityStartsServicesAndOpensHomeWithTemplateDiaries() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Each nextStartedService call takes one intent from the queue, so exactly two are read
        // and a missing one fails in the map below.
        val services = listOf(application.nextStartedService, application.nextStartedService)
        // The two intents are compared as sets, so the order in which MainActivity started the
        // services does not matter.
        assertEquals(
            setOf(SystemResourceSyncService::class.java.name, SynchronizeService::class.java.name),
            services.map { it.component!!.className }.toSet()
        )
        // Robolectric does not run started services by itself. Calling create and then
        // startCommand with flags 0 and start id 1 runs each service's start work.
        Robolectric.buildService(SystemResourceSyncService::class.java, services[0]).create().startCommand(0, 1)
        Robolectric.buildService(SynchronizeService::class.java, services[1]).create().startCommand(0, 1)
        val homeIntent = shadowOf(main).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, homeIntent.component!!.className)
        // MainActivity has to close itself once it has handed over to Home.
        assertTrue(main.isFinishing)

        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
        // This polls for up to the default 20 seconds. If the titles never appear, waitForTexts
        // returns the last texts it read and the assert below fails.
        val texts = AppDriver.waitForTexts(home) { it.containsAll(TEMPLATE_TITLES) }
        AppDriver.screenshot(home, File("target/home.png"))
        println("Home shows: " + texts.joinToString(" | "))
        assertTrue(texts.containsAll(TEMPLATE_TITLES))
    }

    companion object {
        val TEMPLATE_TITLES = listOf("会员服务介绍", "日记存储说明", "功能介绍")
    }
}

/** Drives the app's screens in tests: lets background work finish, reads and draws what shows. */
object AppDriver {
    /**
     * The sleep gives background threads time to work, and the paused main looper then runs
     * whatever they posted.
     */
    fun idle(millis: Long = 100) {
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The tree is walked depth first, so texts come in view order. A hidden parent hides its whole
     * subtree, and Buttons and EditTexts count because they are TextViews.
     */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Texts of the activity's window and, on top, of its showing dialog. */
    fun screenTexts(activity: Activity): List<String> {
        // Only the latest dialog is read, and only while it is showing.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return texts(activity.window.decorView) + (dialog?.let { texts(it.window!!.decorView) } ?: emptyList())
    }

    fun waitForTexts(activity: Activity, seconds: Int = 20, done: (List<String>) -> Boolean): List<String> {
        // There are ten 100 ms rounds per second, so the default 20 seconds gives 200 rounds.
        repeat(seconds * 10) {
            idle()
            val texts = screenTexts(activity)
            if (done(texts)) return texts
        }
        return screenTexts(activity)
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // The size comes from the laid-out decor view, and createBitmap throws if the width or
        // height is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // The dialog is drawn centred over the activity. For example, a 1080-wide root and an
        // 800-wide dialog shift the canvas right by 140.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialogRoot ->
            canvas.translate(((root.width - dialogRoot.width) / 2).toFloat(), ((root.height - dialogRoot.height) / 2).toFloat())
            dialogRoot.draw(canvas)
        }
        // This creates the target folder when it does not exist.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
