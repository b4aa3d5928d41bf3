/*
 * Bottom sheet that lets the user pick a divider from a three-column grid and reports the pick
 * together with a replace flag. launch must run first, because it stores the checked id and sets
 * replace before showing the dialog. onCreateDialog registers for EventBus events, inflates the
 * layout and calls loadDividers. loadDividers fetches type 4 system resources in lifecycleScope
 * and builds the adapter around the stored id. A usable click flows from DividerAdapter through
 * adapterListener to the outer Listener, and the sheet is then dismissed.
 */
package com.quatavel.awesomediary.component.dividerdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.quatavel.awesomediary.databinding.WidgetEditorDividerBottomSheetDialogBinding
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.repository.SystemResourceRepository
import com.quatavel.awesomediary.component.BaseBottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DividerBottomSheetDialog(private val listener: Listener? = null) : BaseBottomSheetDialogFragment() {
    fun interface Listener {
        fun onDividerClicked(divider: Divider, replace: Boolean)
    }

    /**
     * Passes replace as set by launch, so the caller learns whether a divider was already checked.
     */
    private val adapterListener = DividerAdapter.Listener { divider ->
        listener?.onDividerClicked(divider, replace)
        dismiss()
    }

    private lateinit var binding: WidgetEditorDividerBottomSheetDialogBinding
    private var checkedDividerId: String = ""
    private var adapter: DividerAdapter? = null
    private var replace = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = WidgetEditorDividerBottomSheetDialogBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)
        loadDividers()
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(@Suppress("UNUSED_PARAMETER") event: UserChangeEvent) {
        // adapter stays null until the coroutine in loadDividers builds it, so events that arrive
        // earlier do nothing.
        adapter?.loadUserInformation()
    }

    fun launch(activity: AppCompatActivity, checkedDividerId: String) {
        this.checkedDividerId = checkedDividerId
        // An empty id, meaning nothing is checked, gives false; any other id gives true.
        replace = checkedDividerId.isNotEmpty()
        show(activity.supportFragmentManager, tag)
    }

    private fun loadDividers() {
        lifecycleScope.launch {
            // resource type 4 holds the dividers
            val dividers = SystemResourceRepository.getListByType(4)
                .map { d -> Divider(d.uniqueId, d.uniqueId, d.roleId) }
            adapter = DividerAdapter(checkedDividerId, dividers)
            // Three columns, matching the span count passed to the item decoration.
            val layoutManager = GridLayoutManager(context, 3)
            adapter?.registerListener(adapterListener)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.addItemDecoration(
                GridSpacingItemDecoration(3, 50, false)
            )
        }
    }
}
