/*
 * Bottom sheet with edit and delete buttons that reports the tapped button to an optional listener
 * and then closes itself. The layout is inflated and set as the dialog's content inside
 * onCreateDialog, so the clicks are wired each time the dialog is built.
 */
package com.quatavel.awesomediary.component.workspaceoptiondialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import com.quatavel.awesomediary.databinding.WidgetWorkspaceOptionBottomSheetDialogBinding
import com.quatavel.awesomediary.component.BaseBottomSheetDialogFragment

/**
 * The listener arrives through the constructor. A fragment recreated by the system is built with
 * the no-argument constructor, so it then has no listener and both buttons only dismiss.
 */
class WorkspaceOptionBottomSheetDialog(private val listener: Listener? = null) :
    BaseBottomSheetDialogFragment() {

    interface Listener {

        fun onEditBtnClicked()

        fun onDeleteBtnClicked()

    }

    private lateinit var binding: WidgetWorkspaceOptionBottomSheetDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = WidgetWorkspaceOptionBottomSheetDialogBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)

        binding.editBtn.setOnClickListener {
            listener?.onEditBtnClicked()
            dismiss()
        }

        binding.deleteBtn.setOnClickListener {
            listener?.onDeleteBtnClicked()
            dismiss()
        }

        return dialog
    }

}
