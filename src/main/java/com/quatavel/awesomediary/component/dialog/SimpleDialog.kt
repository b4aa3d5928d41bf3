/*
 * Builds and immediately shows a full-screen AlertDialog from a fixed layout, with the confirm and
 * cancel buttons wired only to dismiss it; Position is read by the setPosition extension.
 */
package com.quatavel.awesomediary.component.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quatavel.awesomediary.R

class SimpleDialog {

    enum class Position {
        CENTER, BOTTOM
    }

    companion object {

        fun build(context: Activity): AlertDialog {
            val dialog = AlertDialog.Builder(
                context, R.style.full_screen_dialog
            ).setView(R.layout.widget_simple_dialog).create()

            // Showing first is required: the dialog's content view is only installed on show, so
            // the lookups below would return null and no listener would be attached.
            dialog.show()
            dialog.findViewById<View>(R.id.simpleDialogConfirmBtn)?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.simpleDialogCancelBtn)?.setOnClickListener {
                dialog.dismiss()
            }
            return dialog
        }
    }
}
