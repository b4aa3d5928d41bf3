package com.quatavel.awesomediary.view.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.MainActivity
import com.quatavel.awesomediary.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Helpers of the Home and editor tests: start Home as the launcher does, find and click views. */
object HomeDriver {
    /** MainActivity -> the Home intent it starts -> HomeActivity. */
    fun startHome(): HomeActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppDriver.idle()
        return home
    }

    fun waitUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            AppDriver.idle()
            if (done()) return true
        }
        return done()
    }

    fun showingDialog(): AlertDialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? AlertDialog

    /** Clicks a button of the showing SimpleDialog. */
    fun clickDialog(id: Int) {
        showingDialog()!!.findViewById<View>(id)!!.performClick()
        AppDriver.idle()
    }

    fun dialogBody(): String? = showingDialog()?.findViewById<TextView>(R.id.simpleDialogContentTextView)?.text?.toString()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The shown TextView with this text, or null. */
    fun find(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    fun editTexts(root: View): List<EditText> = when (root) {
        is EditText -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { editTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The window of the bottom sheet the activity shows last. */
    fun sheet(activity: FragmentActivity): View {
        waitUntil(5) { activity.supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.dialog?.isShowing == true }
        return sheet.dialog!!.window!!.decorView
    }

    fun closeSheet(activity: FragmentActivity) {
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }
            .forEach { it.dialog!!.cancel() }
        AppDriver.idle()
    }

    /** Clicks the view childId (or the row) of a list item, once the list has that many items. */
    fun clickItem(root: View, position: Int, childId: Int = 0, listId: Int = R.id.recyclerView) {
        val list = root.findViewById<RecyclerView>(listId)
        waitUntil(10) { (list.adapter?.itemCount ?: 0) > position }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 3000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == 0) row else row.findViewById(childId)).performClick()
        AppDriver.idle(200)
    }

    /** Texts of the Home page of one category ("0" is 全部). */
    fun pageTexts(home: HomeActivity, categoryId: String): List<String> =
        home.supportFragmentManager.fragments.filterIsInstance<DiariesContainerFragment>()
            .firstOrNull { it.categoryId == categoryId }?.view?.let { AppDriver.texts(it) } ?: emptyList()
}
