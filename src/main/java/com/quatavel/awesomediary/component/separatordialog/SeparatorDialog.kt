/*
 * Shows a pop-up list of Separator items next to an anchor view, with a triangular pointer cut
 * into its outline toward that view. addSeparators must run first to fill the RecyclerView.
 * openDialog then picks a side from the free space around the anchor and sizes the corner-cut body
 * for that side. It also installs an area provider that both positions the body by translation and
 * builds its rounded outline plus pointer. Picking an item or tapping the root container hides
 * everything through closeDialog.
 */
package com.quatavel.awesomediary.component.separatordialog

import android.app.Activity
import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager

import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetSeparatorDialogBinding
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.util.LogUtil

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout

import kotlin.math.sqrt

@Deprecated("Invalid dialog")
class SeparatorDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached at once, so rootContainer, cornerDialog and
     * recyclerView exist before init runs.
     */
    internal val binding: WidgetSeparatorDialogBinding =
        WidgetSeparatorDialogBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Backing list handed to each new adapter; addSeparators appends to it and nothing here
     * removes items, so repeated calls show earlier entries again.
     */
    private val separators = ArrayList<Separator>()
    /**
     * Body height in pixels from a dimension resource, truncated toward zero; the BOTTOM and END
     * cases subtract it to move the body above or up beside the anchor.
     */
    internal val dialogBodyHeight: Int =
        resources.getDimension(R.dimen.widget_editor_separator_dialog_height)
            .toInt()
    /**
     * 14 dp converted to pixels, used only as extra upward shift in the BOTTOM case.
     */
    internal val triangleOffsetPadding: Int =
        DeviceDimensionUtil.convertDpToPixel(14f).toInt()

    init {
        // Taps that reach the root container dismiss the dialog.
        binding.rootContainer.setOnClickListener { closeDialog() }
    }

    /**
     * Appends the items and sets a fresh adapter and layout manager on the UI thread; the context
     * must be an Activity or the cast throws ClassCastException. The caller's listener is wrapped
     * so a pick is reported first and the dialog then closes.
     */
    fun addSeparators(
        list: ArrayList<Separator>,
        listener: SeparatorAdapter.OnSeparatorPickedListener
    ) {
        (context as Activity).runOnUiThread {
            separators.addAll(list)
            val adapter = SeparatorAdapter(separators,
                object : SeparatorAdapter.OnSeparatorPickedListener {
                    override fun onSeparatorPicked(separator: Separator) {
                        listener.onSeparatorPicked(separator)
                        closeDialog()
                    }
                })
            val manager = LinearLayoutManager(context)
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.adapter = adapter
        }
    }

    fun openDialog(
        view: View,
    ) {
        // The chosen side decides the width here and, inside the area provider, the translation
        // and which edge carries the pointer.
        val position = calculateDialogRelativePosition(view)
        val dialogWidth = calculateDialogWidth(view, position)
        // A non-positive width, from too little room left of the anchor or a side with no width
        // rule, leaves everything unchanged so nothing is shown.
        if (dialogWidth > 0) {
            val layoutParams = binding.cornerDialog.layoutParams
            layoutParams.width = dialogWidth
            binding.cornerDialog.layoutParams = layoutParams
            binding.cornerDialog.visibility = View.VISIBLE
            binding.rootContainer.visibility = View.VISIBLE
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val originLeft = location[0]
            val originTop = location[1]
            val actionBarHeight =
                resources.getDimension(R.dimen.action_bar_height).toInt()
            // Anchor height minus its bottom padding; half of it is added in the TOP and END
            // translations.
            val offset = view.height - view.paddingBottom
            // The provider runs when the layout computes its visible area, so translation and
            // outline are both set there from the values captured above.
            binding.cornerDialog.setCustomViewAreaProvider(
                object :
                    CornerCutLinearLayout.CustomViewAreaProvider {
                    override fun getVisibleViewArea(
                        view: CornerCutLinearLayout,
                        path: Path,
                        rectF: RectF
                    ) {
                        // The first child's end margin is cut off the right edge so the outline
                        // and the END pointer follow that child; non-margin params give 0.
                        val layoutParams = view[0].layoutParams
                        val margin = if (layoutParams is ViewGroup.MarginLayoutParams) {
                            MarginLayoutParamsCompat.getMarginEnd(layoutParams)
                        } else {
                            0
                        }
                        path.addRoundRect(
                            rectF.left, rectF.top, rectF.right - margin,
                            rectF.bottom, 12f, 12f, Path.Direction.CW
                        )
                        // Each pointer is an equilateral triangle with half-base 24 and height
                        // sqrt(3)*24, about 41.6 px, drawn outward from an edge; the final moveTo
                        // returns to the first corner without closing it.
                        when (position) {
                            // TOP moves the body below the anchor, so the pointer rises from the
                            // centre of the top edge.
                            Gravity.TOP -> {
                                binding.cornerDialog.translationX = MARGIN.toFloat()
                                binding.cornerDialog.translationY =
                                    originTop.toFloat() - actionBarHeight -
                                            DeviceDimensionUtil.statusBarHeight + (offset / 2) + 48
                                val width = 24f
                                path.moveTo(rectF.centerX() - width, rectF.top)
                                path.lineTo(
                                    rectF.centerX(),
                                    rectF.top - sqrt(3.0).toFloat() * width
                                )
                                path.lineTo(rectF.centerX() + width, rectF.top)
                                path.moveTo(rectF.centerX() - width, rectF.top)
                            }
                            // START gets a width but no translation or pointer; only a debug log
                            // is written.
                            Gravity.START -> {
                                LogUtil.d("Quatavel", "Start Not supported")
                            }
                            // BOTTOM lifts the body above the anchor by its height plus the
                            // pointer padding, with the pointer hanging below the bottom edge.
                            Gravity.BOTTOM -> {
                                binding.cornerDialog.translationX = MARGIN.toFloat()
                                binding.cornerDialog.translationY =
                                    originTop.toFloat() - actionBarHeight - DeviceDimensionUtil.statusBarHeight - dialogBodyHeight - triangleOffsetPadding - 48
                                val width = 24f
                                path.moveTo(rectF.centerX() - width, rectF.bottom)
                                path.lineTo(
                                    rectF.centerX(),
                                    rectF.bottom + sqrt(3.0).toFloat() * width
                                )
                                path.lineTo(rectF.centerX() + width, rectF.bottom)
                                path.moveTo(rectF.centerX() - width, rectF.bottom)
                            }
                            // END puts the body's right edge at the anchor's left, centred on half
                            // the anchor height, with the pointer on the right edge.
                            Gravity.END -> {
                                binding.cornerDialog.translationX =
                                    originLeft.toFloat() - dialogWidth
                                binding.cornerDialog.translationY =
                                    originTop.toFloat() - actionBarHeight -
                                            DeviceDimensionUtil.statusBarHeight -
                                            (dialogBodyHeight / 2) + (offset / 2)
                                val width = 24f
                                path.moveTo(
                                    rectF.right - margin,
                                    rectF.centerY() - width
                                )
                                path.lineTo(
                                    rectF.right - margin + sqrt(3.0).toFloat() * width,
                                    rectF.centerY()
                                )
                                path.lineTo(
                                    rectF.right - margin,
                                    rectF.centerY() + width
                                )
                                path.moveTo(
                                    rectF.right - margin,
                                    rectF.centerY() - width
                                )
                            }
                        }
                    }
                })
        }
    }

    fun closeDialog() {
        // Only the root container is hidden; cornerDialog keeps its visibility and width until the
        // next openDialog.
        binding.rootContainer.visibility = View.GONE
    }

    /**
     * Scores each side as its free length times the other window dimension and maps the largest to
     * a gravity. Example: window 1080 wide, usable height 1800, anchor at (100, 300) sized 200x100
     * gives top 324000, right 1404000, bottom 1512000, left 180000, so the result is Gravity.TOP.
     * Ties go to the earlier check in top, right, bottom, left order.
     */
    private fun calculateDialogRelativePosition(view: View): Int {
        var position: Int = Gravity.TOP
        var max = 0
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val left: Int = location[0]
        val top: Int = location[1]

        // view container graphic position
        val width: Int = view.width
        val height: Int = view.height
        // Device Screen, get windows size, subtract navigation bar height
        val windowWidth: Int = DeviceDimensionUtil.windowWidth
        val windowHeight: Int = DeviceDimensionUtil.windowHeight
        val actionBarHeight = resources.getDimension(R.dimen.action_bar_height).toInt()
        // Usable height drops the navigation bar and action bar, while top stays measured from the
        // window top.
        val actualWindowHeight =
            windowHeight - DeviceDimensionUtil.navigationBarHeight - actionBarHeight
        // free area on each side of the view; the dialog goes to the largest one
        val topDivide: Int = top * windowWidth
        val rightDivide: Int = (windowWidth - left - width) * actualWindowHeight
        val bottomDivide: Int = (actualWindowHeight - top - height) * windowWidth
        val leftDivide: Int = left * actualWindowHeight
        val dividerList = listOf(topDivide, rightDivide, bottomDivide, leftDivide)
        max = dividerList.maxOrNull() ?: 0
        // Space above maps to BOTTOM, right to START, below to TOP and left to END, matching how
        // openDialog places the body for each.
        if (max == topDivide) {
            position = Gravity.BOTTOM
        } else if (max == rightDivide) {
            position = Gravity.START
        } else if (max == bottomDivide) {
            position = Gravity.TOP
        } else if (max == leftDivide) {
            position = Gravity.END
        }
        return position
    }

    /**
     * Leaves MARGIN on both ends: a 1080 px window gives 1050 for TOP and BOTTOM, and END with the
     * anchor at x 100 gives 70. Any other gravity gives 0.
     */
    private fun calculateDialogWidth(view: View, position: Int): Int {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val left: Int = location[0]

        val width: Int = view.width

        val windowWidth: Int = DeviceDimensionUtil.windowWidth
        return when (position) {
            Gravity.TOP -> windowWidth - (MARGIN * 2)
            Gravity.START -> windowWidth - left - width - (MARGIN * 2)
            Gravity.BOTTOM -> windowWidth - (MARGIN * 2)
            Gravity.END -> left - (MARGIN * 2)
            else -> 0
        }
    }

    companion object {
        /**
         * Side inset in pixels, used in the width rules and as horizontal translation for TOP and
         * BOTTOM.
         */
        const val MARGIN = 15
    }
}
