/*
 * Keeps each diary element's model (DiaryElement) and its rendered ViewBinding in two maps keyed
 * by the element id, and mounts, styles, edits and removes those views in the editor's render
 * viewport. Subclasses supply building, styling, listeners, focus and operation handling, and
 * render calls them in a fixed order: build, tag, register in both maps, style, attach listeners,
 * then add to the viewport. Margins move both ways: from dp in the element style to pixel layout
 * margins, and back to rounded dp when reading instances or applying margin operations. Removal
 * detaches the view, tells the editor, then clears both maps.
 */
package com.quatavel.awesomediary.component.editor.util

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.component.editor.bean.Operation
import com.quatavel.awesomediary.component.editor.bean.OperationType
import com.quatavel.awesomediary.component.editor.widget.EditorKernel
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

abstract class Manager(
    protected val editor: EditorKernel
) : FocusNotifier() {
    protected val logTag = "Editor"
    /**
     * Both maps share the element id as key; the same id is stored in the root view's tag so a
     * bare View can be mapped back to its entries.
     */
    protected val instanceMap = HashMap<String, ViewBinding>()
    protected val virtualNodeMap = HashMap<String, DiaryElement>()
    /**
     * SupervisorJob keeps one failed child from cancelling the others; with no dispatcher given,
     * blocks run on Dispatchers.Default, not the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob())

    // Runs the block in the manager's scope; exceptions are only logged
    protected fun launchCoroutineScope(block: suspend () -> Unit) {
        coroutineScope.launch {
            try {
                block.invoke()
            } catch (ex: Exception) {
                LogUtil.d(logTag, "Manager catch exception:$ex")
            }
        }
    }

    abstract fun buildVirtualNode(): DiaryElement

    abstract fun buildInstanceByVirtualNode(element: DiaryElement): ViewBinding?

    abstract fun applyElementStyle(element: DiaryElement, binding: ViewBinding)

    abstract fun addEventListener(binding: ViewBinding)

    abstract fun enableEditFeature(element: DiaryElement)

    abstract fun disableEditFeature(element: DiaryElement)

    abstract fun focusSpecificElement(id: String)

    abstract fun extractInstanceInformation(element: DiaryElement)

    abstract fun resolveOperation(operation: Operation)

    protected fun notifyFocusChange(element: DiaryElement?) {
        notifyFocusChange(FocusChangeEvent(element))
    }

    /**
     * An id that is already rendered is a no-op, and a null binding from the builder leaves both
     * maps untouched; a null position appends the view at the end of the viewport.
     */
    fun render(element: DiaryElement, position: Int?, focusAfterRender: Boolean = false) {
        if (instanceMap.containsKey(element.id)) {
            return
        }
        val instance = buildInstanceByVirtualNode(element) ?: return
        val root: LinearLayout = editor.renderViewport
        // The tag must be set before the view is attached, since remove(View) reads the id from
        // it.
        instance.root.tag = element.id
        instanceMap[element.id] = instance
        virtualNodeMap[element.id] = element
        applyElementStyle(element, instance)
        addEventListener(instance)
        if (position != null) {
            root.addView(instance.root, position)
        } else {
            root.addView(instance.root)
        }
        if (focusAfterRender) {
            // Posting with zero delay defers focusing until after the current message, so the view
            // has already been added when focusSpecificElement runs.
            editor.postDelayed(
                {
                    focusSpecificElement(element.id)
                },
                0
            )
        }
    }

    /**
     * Only the top and bottom margins come from the style, converted from dp to pixels and
     * truncated; left and right are set to 0, and layout params of other types or null are left
     * unchanged.
     */
    fun applyBasicElementStyle(element: DiaryElement, binding: ViewBinding) {
        val marginTop = DeviceDimensionUtil.convertDpToPixel(element.style.marginTop).toInt()
        val marginBottom = DeviceDimensionUtil.convertDpToPixel(element.style.marginBottom).toInt()
        val layoutParams = binding.root.layoutParams
        when (layoutParams) {
            is LinearLayout.LayoutParams -> {
                layoutParams.setMargins(0, marginTop, 0, marginBottom)
            }

            is FrameLayout.LayoutParams -> {
                layoutParams.setMargins(0, marginTop, 0, marginBottom)
            }

            is RelativeLayout.LayoutParams -> {
                layoutParams.setMargins(0, marginTop, 0, marginBottom)
            }
        }
    }

    /**
     * Reads pixel margins back from the rendered view and stores them as rounded dp; e.g. at a
     * density of 2, a 33 px top margin gives 16.5 and rounds to 17. Params that are not
     * MarginLayoutParams yield 0.
     */
    fun extractCommonInstanceInformation(element: DiaryElement) {
        instanceMap[element.id] ?: return
        element.style.marginTop =
            DeviceDimensionUtil.convertPixelToDip((instanceMap[element.id]!!.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?.toFloat() ?: 0f)
                .roundToInt()
        element.style.marginBottom =
            DeviceDimensionUtil.convertPixelToDip((instanceMap[element.id]!!.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?.toFloat() ?: 0f)
                .roundToInt()
    }

    /**
     * Acts only on the focused element; the payload is a Float in pixels, truncated for the layout
     * and rounded to dp for the model. The focused id must be in both maps and its params must be
     * LinearLayout.LayoutParams.
     */
    fun resolveMarginOperation(operation: Operation) {
        val currentFocusNode = editor.currentFocusElement ?: return
        val id = currentFocusNode.id
        val instance = instanceMap[id]!!
        val virtualNode = virtualNodeMap[id]!!
        val leftMargin = (instance.root.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val topMargin = (instance.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val rightMargin = (instance.root.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        val bottomMargin = (instance.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val layoutParams = instance.root.layoutParams as LinearLayout.LayoutParams
        when (operation.type) {
            OperationType.SET_MARGIN_TOP -> {
                val marginValue = operation.payload as Float
                layoutParams.setMargins(leftMargin, marginValue.toInt(), rightMargin, bottomMargin)
                virtualNode.style.marginTop = DeviceDimensionUtil.convertPixelToDip(marginValue).roundToInt()
            }

            OperationType.SET_MARGIN_BOTTOM -> {
                val marginValue = operation.payload as Float
                layoutParams.setMargins(leftMargin, topMargin, rightMargin, marginValue.toInt())
                virtualNode.style.marginBottom = DeviceDimensionUtil.convertPixelToDip(marginValue).roundToInt()
            }

            else -> {

            }
        }
        // Reassigning the layout params requests a new layout, so the new margin is shown.
        instance.root.layoutParams = layoutParams
    }

    /**
     * The view must have been tagged by render, because its id is taken from the tag.
     */
    open fun remove(instance: View) {
        val id = instance.tag.toString()
        val root: LinearLayout = editor.renderViewport
        root.removeView(instance)
        editor.removeElement(id)
        instanceMap.remove(id)
        virtualNodeMap.remove(id)
    }

    /**
     * An id with no rendered instance is ignored.
     */
    open fun remove(id: String) {
        val instance = instanceMap[id] ?: return
        remove(instance.root)
    }
}
