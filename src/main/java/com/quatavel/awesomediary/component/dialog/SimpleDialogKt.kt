/*
 * Chainable extensions that customize a dialog returned by SimpleDialog.build: each looks up one
 * view by id, changes it if found, and returns the same dialog. They depend on findViewById, so
 * they only take effect once the dialog is shown, which build already does. If a view is absent,
 * the call silently does nothing. onConfirm and onCancel replace the dismiss-only listeners that
 * build installs, keeping the dismiss after the callback.
 */
@file:JvmName("SimpleDialogKt")

package com.quatavel.awesomediary.component.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.util.LogUtil
import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout

/**
 * A tap on the simpleDialogLayer view dismisses the dialog.
 */
fun AlertDialog.enableClickMaskClosingFeature(): AlertDialog {
    findViewById<View>(R.id.simpleDialogLayer)?.setOnClickListener { this.dismiss() }
    return this
}

fun AlertDialog.setIllustrationImage(@DrawableRes resourceId: Int): AlertDialog {
    // The ImageView is set to VISIBLE here, so the image appears only when a drawable is passed.
    findViewById<ImageView>(R.id.illustrationImageView)?.run {
        setImageResource(resourceId)
        visibility = View.VISIBLE
    }
    return this
}

fun AlertDialog.setConfirmText(text: String): AlertDialog {
    findViewById<Button>(R.id.simpleDialogConfirmBtn)?.text = text
    return this
}

/**
 * The callback runs before dismiss, so the dialog is still showing while it executes.
 */
fun AlertDialog.onConfirm(callback: () -> Unit): AlertDialog {
    findViewById<View>(R.id.simpleDialogConfirmBtn)?.setOnClickListener {
        callback()
        dismiss()
    }
    return this
}

fun AlertDialog.setCancelText(text: String): AlertDialog {
    findViewById<Button>(R.id.simpleDialogCancelBtn)?.text = text
    return this
}

fun AlertDialog.onCancel(callback: () -> Unit): AlertDialog {
    findViewById<View>(R.id.simpleDialogCancelBtn)?.setOnClickListener {
        callback()
        dismiss()
    }
    return this
}

fun AlertDialog.setDialogTitle(text: String): AlertDialog {
    findViewById<TextView>(R.id.simpleDialogTitleTextView)?.run {
        this.text = text
    }
    return this
}

fun AlertDialog.setBody(text: String): AlertDialog {
    findViewById<TextView>(R.id.simpleDialogContentTextView)?.run {
        this.text = text
    }
    return this
}

/**
 * The cast assumes the button container sits directly in a RelativeLayout. addRule only adds
 * rules, so calling this with CENTER and then BOTTOM leaves both rules set.
 */
fun AlertDialog.setPosition(position: SimpleDialog.Position = SimpleDialog.Position.BOTTOM): AlertDialog {
    val confirmArea = findViewById<CornerCutLinearLayout>(R.id.simpleDialogLayoutWrapper) ?: return this
    val params = confirmArea.layoutParams as RelativeLayout.LayoutParams

    LogUtil.d("Quatavel","Params:$params")
        when(position) {
            SimpleDialog.Position.CENTER -> params.addRule(RelativeLayout.CENTER_VERTICAL)
            SimpleDialog.Position.BOTTOM -> params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
    // Assigning layoutParams back triggers a relayout, which makes the added rule take effect.
    confirmArea.layoutParams = params
    return this
}
