/*
 * A bottom sheet that offers 16 fixed colors in an 8-column grid, so they form two rows. launch
 * stores the currently checked color and then shows the sheet, so onCreateDialog builds the
 * ColorAdapter with that value. Each pick is forwarded to the optional listener and remembered in
 * checkedColor. Dismissal is forwarded as onDismiss.
 */
package com.quatavel.awesomediary.component.colordialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetColorBottomSheetDialogBinding
import com.quatavel.awesomediary.component.BaseBottomSheetDialogFragment

/**
 * The listener may be null; then picks and dismissals reach no one, but checkedColor is still
 * updated.
 */
class ColorBottomSheetDialog(private val listener: Listener? = null) : BaseBottomSheetDialogFragment() {

    interface Listener {
        fun onColorPicked(color: ColorResource)
        fun onDismiss()
    }

    private lateinit var binding: WidgetColorBottomSheetDialogBinding

    /**
     * Built once per instance in init; each entry keeps its hex string and the integer that
     * Color.parseColor returns for it.
     */
    private val colors: ArrayList<ColorResource> = arrayListOf()
    /**
     * Stays black unless launch supplies a color before the dialog is created.
     */
    private var checkedColor = Color.BLACK


    init {
        arrayOf(
            "#000000",
            "#264653",
            "#2a9d8f",
            "#e9c46a",
            "#f4a261",
            "#e76f51",
            "#52b788",
            "#cdb4db",
            "#ffc8dd",
            "#ffafcc",
            "#ff5e5b",
            "#0496ff",
            "#ffca3a",
            "#8ac926",
            "#1982c4",
            "#6a4c93").forEach {
            colors.add(
                ColorResource(it, Color.parseColor(it)))
        }
    }

    override fun getTheme(): Int = R.style.bottomSheetDialogOverrideStyle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent because it becomes the dialog's content view;
        // binding is usable only after this point.
        binding = WidgetColorBottomSheetDialogBinding.inflate(
            inflater,
            null,
            false)
        dialog.setContentView(binding.root)

        val manager = GridLayoutManager(context, 8)
        val adapter = ColorAdapter(
            checkedColor,
            colors,
            object : ColorAdapter.Listener {
                override fun onColorPicked(color: ColorResource) {
                    listener?.onColorPicked(color)
                    // Storing the pick means that if this instance rebuilds its dialog, the
                    // adapter starts with this color checked.
                    checkedColor = color.value
                }
            }
        )

        with ( binding ) {
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
        }
        return dialog
    }

    /**
     * Call this instead of plain show so checkedColor is set before onCreateDialog reads it.
     */
    fun launch(activity: AppCompatActivity, checkedColor: Int) {
        this.checkedColor = checkedColor
        show(activity.supportFragmentManager, this.tag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener hears about the dismissal after the base class has handled it.
        listener?.onDismiss()
    }
}
