/*
 * Creates and manages divider elements in the editor. A new divider gets default top and bottom
 * margins, and its view loads an image named by the element's value: the path is resolved inside a
 * coroutine, and Glide loads it on the main thread. Clicking the image moves focus to that
 * divider. Operations on a focused divider only change its margins. Edit features switch
 * clickability on or off, and removing a divider clears focus.
 */
package com.quatavel.awesomediary.component.editor.util

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementStyle
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.component.editor.bean.Operation
import com.quatavel.awesomediary.component.editor.widget.EditorKernel
import com.quatavel.awesomediary.databinding.WidgetEditorDividerTemplateBinding
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.HashUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DividerManager(editor: EditorKernel) : Manager(editor) {
    companion object {
        const val DEFAULT_MARGIN_TOP = 2

        const val DEFAULT_MARGIN_BOTTOM = 2
    }

    /**
     * Each call produces a fresh element with a newly generated hash id as its identity, so two
     * virtual nodes never share an id through this path.
     */
    override fun buildVirtualNode(): DiaryElement {
        val style = DiaryElementStyle(marginTop = DEFAULT_MARGIN_TOP, marginBottom = DEFAULT_MARGIN_BOTTOM)
        return DiaryElement(DiaryElementTag.DIVIDER, HashUtil.generateHashTag(), style = style)
    }

    override fun buildInstanceByVirtualNode(element: DiaryElement): ViewBinding {
        val instance =
            WidgetEditorDividerTemplateBinding.inflate(LayoutInflater.from(editor.context), editor.renderViewport, false)
        // A null or empty value skips loading, and the inflated view is returned without an image.
        launchCoroutineScope {
            element.value?.let {
                if (it.isNotEmpty()) {
                    val src = FileUtil.getSystemResource(element.value!!)
                    // Glide is handed the view only after switching to the main thread, since the
                    // path is resolved off it.
                    withContext(Dispatchers.Main) { Glide.with(editor.context).load(src).into(instance.dividerImageView) }
                }
            }
        }
        return instance
    }

    override fun applyElementStyle(element: DiaryElement, binding: ViewBinding) = applyBasicElementStyle(element, binding)

    fun loadDividerImage(element: DiaryElement) {
        if (element.tag != DiaryElementTag.DIVIDER) return
        // The divider's view must already be built and stored under this id, or the cast fails.
        val instance = instanceMap[element.id] as WidgetEditorDividerTemplateBinding

        launchCoroutineScope {
            element.value?.let {
                if (it.isNotEmpty()) {
                    val src = FileUtil.getSystemResource(element.value!!)
                    withContext(Dispatchers.Main) {
                        Glide.with(editor.context).load(src).into(instance.dividerImageView)
                    }
                }
            }
        }
    }

    override fun addEventListener(binding: ViewBinding) {
        // The element id is read back from the root view's tag, so the tag must be set to the id
        // before listeners are attached.
        val elementId = binding.root.tag.toString()
        val element = virtualNodeMap[elementId]

        (binding as WidgetEditorDividerTemplateBinding).dividerImageView.setOnClickListener {
            // Focus changes when nothing is focused or another element is; clicking the divider
            // that already has focus does nothing.
            editor.currentFocusElement?.let {
                if (it.id != elementId) {
                    editor.clearInputFocus()
                    notifyFocusChange(element)
                }
            } ?: kotlin.run {
                editor.clearInputFocus()
                notifyFocusChange(element)
            }
        }
    }

    override fun resolveOperation(operation: Operation) {
        // Non-focused OR Non-this-type element => return directly
        val element = editor.currentFocusElement ?: return
        if (element.tag != DiaryElementTag.DIVIDER) return

        // Margin changes are the only operation a divider accepts.
        resolveMarginOperation(operation)
        // Divider has no other editing-process
    }

    override fun extractInstanceInformation(element: DiaryElement) = extractCommonInstanceInformation(element)

    override fun focusSpecificElement(id: String) {
        // Ids without a built view are ignored, so no focus event is sent for them.
        if (!instanceMap.containsKey(id)) return
        notifyFocusChange(virtualNodeMap[id])
    }

    override fun enableEditFeature(element: DiaryElement) {
        val instance = instanceMap[element.id] ?: return
        // Both the root and the image view are toggled, since the click listener sits on the
        // image.
        instance.root.isClickable = true
        (instance as WidgetEditorDividerTemplateBinding).dividerImageView.isClickable = true
    }

    override fun disableEditFeature(element: DiaryElement) {
        val instance = instanceMap[element.id] ?: return
        instance.root.isClickable = false
        (instance as WidgetEditorDividerTemplateBinding).dividerImageView.isClickable = false
    }

    override fun remove(id: String) {
        super.remove(id)
        // Runs after the base removal and clears focus with a null element, whichever element had
        // focus.
        notifyFocusChange(null)
    }
}
