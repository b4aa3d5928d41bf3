/*
 * Bottom-sheet fragment that lists the menu options in a vertical RecyclerView and forwards the
 * user's pick to a registered listener. The two options are built once per instance. Each time the
 * dialog is created, a new adapter starts from the last chosen option, so reopening the same
 * instance keeps that option marked. A pick goes from MenuAdapter to the callback in initialize,
 * which stores the option and then calls the listener if one is set.
 */
package com.quatavel.awesomediary.view.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetMenuBottomSheetDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MenuBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: WidgetMenuBottomSheetDialogBinding
    private val menuItemArray = mutableListOf<MenuItem>()
    /**
     * Read at click time, so registerListener may be called before or after the dialog is shown.
     * While it is null, a pick is only stored in checkedOption.
     */
    private var listener: MenuAdapter.Listener? = null
    private var checkedOption = MenuOption.ALL

    init {
        // List all menu items
        menuItemArray.add(
            MenuItem(
                MenuOption.ALL,
                R.string.widget_menu_item_all_diaries,
                R.drawable.icon_menu_fill,
                R.drawable.icon_menu
            )
        )
        menuItemArray.add(
            MenuItem(
                MenuOption.COLLECTED,
                R.string.widget_menu_item_collect_diaries,
                R.drawable.icon_heart_fill,
                R.drawable.icon_heart
            )
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        // binding has to be set before initialize, which attaches the adapter to
        // binding.recyclerView.
        binding = WidgetMenuBottomSheetDialogBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)
        initialize()
        return dialog
    }

    fun registerListener(listener: MenuAdapter.Listener) {
        this.listener = listener
    }

    private fun initialize() {
        val adapter = MenuAdapter(
            menuItemArray, checkedOption
        ) { option ->
            checkedOption = option.option
            listener?.onOptionChecked(option)
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }
}
