/*
 * Shows a bottom sheet with a two-column grid of borders fetched from SystemResourceRepository and
 * passes the chosen one to an outside listener. launch must set the checked id before showing.
 * This is because onCreateDialog inflates the layout and starts loadBorders, which reads that id
 * when it builds the adapter. The fragment stays registered on EventBus from dialog creation until
 * onDestroy, so user changes can tell the adapter to reload user information.
 */
package com.quatavel.awesomediary.component.borderdialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.quatavel.awesomediary.bean.DiaryBorder
import com.quatavel.awesomediary.component.dividerdialog.GridSpacingItemDecoration
import com.quatavel.awesomediary.databinding.WidgetEditorBorderBottomSheetDialogBinding
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.repository.SystemResourceRepository
import com.quatavel.awesomediary.util.KeyboardUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BorderBottomSheetDialog : BottomSheetDialogFragment() {
    private lateinit var binding: WidgetEditorBorderBottomSheetDialogBinding
    /**
     * Null until the loadBorders coroutine finishes, so events that arrive earlier are dropped by
     * the safe call in handleEvent.
     */
    private var adapter: BorderAdapter? = null

    /**
     * Empty until launch sets it; it is read only when loadBorders builds the adapter.
     */
    private var checkedBorderId: String = ""
    /**
     * This is the same field that registerListener sets; while it is null, a pick still dismisses
     * the sheet but reaches no one.
     */
    var listener: BorderAdapter.Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)

        val dialog = super.onCreateDialog(savedInstanceState)
        binding = WidgetEditorBorderBottomSheetDialogBinding
            .inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)
        // Called after binding is assigned, so the coroutine can reach the RecyclerView.
        loadBorders()

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, where the adapter is also built and read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: UserChangeEvent) {
        adapter?.loadUserInformation()
    }

    fun registerListener(listener: BorderAdapter.Listener) {
        this.listener = listener
    }

    fun launch(activity: AppCompatActivity, checkedBorderId: String) {
        // Stored before show, because the dialog and its adapter are created afterwards, when the
        // fragment is shown.
        this.checkedBorderId = checkedBorderId
        this.show(activity.supportFragmentManager, this.tag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Brings the keyboard back after the sheet closes; this cast requires context to be the
        // hosting Activity.
        KeyboardUtil.showKeyboardDelayed(context as Activity)
    }

    // 展示边框数据
    private fun loadBorders() {
        lifecycleScope.launch {
            // 2 = border resource type
            val resources = SystemResourceRepository.getListByType(2)
            // Each system resource becomes a DiaryBorder carrying its uniqueId and roleId, with
            // the four middle arguments fixed at zero.
            val borderList = resources.map {
                DiaryBorder(it.uniqueId, 0, 0, 0, 0, it.roleId)
            }

            adapter = BorderAdapter(
                checkedBorderId = checkedBorderId,
                borderList = borderList,
                listener = object : BorderAdapter.Listener {
                    override fun onBorderPicked(border: DiaryBorder) {
                        // The outside listener receives the pick before the sheet is dismissed.
                        listener?.onBorderPicked(border)
                        this@BorderBottomSheetDialog.dismiss()
                    }
                }
            )
            val manager = GridLayoutManager(context, 2)
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.adapter = adapter
            // spanCount must match the two columns set on the GridLayoutManager above.
            binding.recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = 2,
                    spacing = 50,
                    includeEdge = false
                )
            )
        }
    }


}
