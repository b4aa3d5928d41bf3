/*
 * Builds, shows and edits quote blocks in the diary editor, on top of the shared text handling in
 * TextManager. buildVirtualNode makes the data element with default styling and one empty child.
 * buildInstanceByVirtualNode inflates the view, fills it from that element, tags it with the
 * element id and records the element. Most later calls look up the inflated binding in instanceMap
 * by element id and return early when none exists. addEventListener wires focus, key and text
 * callbacks that report back to the manager and hold typing to the editor's text limit.
 */
package com.quatavel.awesomediary.component.editor.util

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementAlignMode
import com.quatavel.awesomediary.bean.DiaryElementChildNode
import com.quatavel.awesomediary.bean.DiaryElementStyle
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.component.editor.bean.Operation
import com.quatavel.awesomediary.component.editor.widget.AwesomeEditText
import com.quatavel.awesomediary.component.editor.widget.EditorKernel
import com.quatavel.awesomediary.databinding.WidgetEditorQuoteTemplateBinding
import com.quatavel.awesomediary.util.HashUtil

class QuoteManager(editor: EditorKernel) : TextManager(editor) {

    companion object{
        const val DEFAULT_TEXT_SIZE = 15f
        const val DEFAULT_MARGIN_TOP = 10
        const val DEFAULT_MARGIN_BOTTOM = 10
        const val DEFAULT_TEXT_COLOR = "#000000"
    }

    override fun buildVirtualNode(): DiaryElement {
        val elementStyle = DiaryElementStyle(
            textColor = DEFAULT_TEXT_COLOR,
            textSize = DEFAULT_TEXT_SIZE,
            marginTop= DEFAULT_MARGIN_TOP,
            marginBottom = DEFAULT_MARGIN_BOTTOM,
            alignMode = DiaryElementAlignMode.LEFT
        )

        // A single empty child node with no style of its own, so a new quote starts as one empty
        // text run.
        val initChild = arrayListOf(DiaryElementChildNode(value = "", style = null))

        return DiaryElement(
            tag = DiaryElementTag.QUOTE,
            id = HashUtil.generateHashTag(),
            style = elementStyle,
            children = initChild
        )
    }

    override fun buildInstanceByVirtualNode(element: DiaryElement): ViewBinding {
        val binding = WidgetEditorQuoteTemplateBinding.inflate(
            LayoutInflater.from(editor.context), editor.renderViewport, false)
        val content = SpannableUtil.generateBuilderByElement(element)
        binding.paragraph.setText(content)
        // The element id is stored as the paragraph's view tag so the view can be traced back to
        // its element.
        binding.paragraph.tag = element.id
        record(element)
        return binding
    }

    override fun applyElementStyle(element: DiaryElement, binding: ViewBinding) {
        // The cast assumes the binding came from buildInstanceByVirtualNode.
        val paragraph = (binding as WidgetEditorQuoteTemplateBinding).paragraph

        // Shared element styling is applied first, then text styling, with this manager's default
        // size passed in.
        applyBasicElementStyle(element, binding)
        applyBasicTextElementStyle(element, paragraph, DEFAULT_TEXT_SIZE)
    }

    override fun resolveOperation(operation: Operation) {
        // Operations are ignored unless some element has focus and that element is a quote.
        val currentFocusElement = editor.currentFocusElement ?: return
        if (currentFocusElement.tag != DiaryElementTag.QUOTE) return

        val instance = instanceMap[currentFocusElement.id] as WidgetEditorQuoteTemplateBinding
        val paragraph = instance.paragraph

        // Margin changes go through the shared handler, while text style changes act on this
        // quote's paragraph.
        resolveMarginOperation(operation)
        resolveTextStyleOperation(operation, paragraph)
    }

    override fun extractInstanceInformation(element: DiaryElement) {
        val instance = instanceMap[element.id] as WidgetEditorQuoteTemplateBinding? ?: return
        val paragraph = instance.paragraph

        extractCommonInstanceInformation(element)
        extractTextInstanceInformation(element, paragraph)
    }

    override fun addInputHint(id: String, hint: String) {
        val instance = instanceMap[id] as WidgetEditorQuoteTemplateBinding? ?: return
        val paragraph = instance.paragraph

        paragraph.hint = hint
    }

    override fun focusSpecificElement(id: String) {
        if (!instanceMap.containsKey(id))return
        val instance = instanceMap[id] as WidgetEditorQuoteTemplateBinding
        // The cursor is put after the last character, for example at 3 for "abc".
        val currentCharCount = instance.paragraph.text.toString().length

        instance.paragraph.apply {
            requestFocus()
            setSelection(currentCharCount)
        }
    }

    override fun addEventListener(binding: ViewBinding) {
        // The id is read back from the root view's tag; if virtualNodeMap has no entry for it,
        // element is null and that null is what notifyFocusChange receives.
        val elementId = binding.root.tag.toString()
        val element = virtualNodeMap[elementId]
        val paragraph = (binding as WidgetEditorQuoteTemplateBinding).paragraph

        // The manager itself handles key events for the paragraph.
        paragraph.setOnKeyListener(this)
        paragraph.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                notifyFocusChange(element)
        }
        paragraph.addTextChangedListener(object : TextWatcher{
            // Whether the last change added text; the undo's own delete and setText add none.
            private var grew = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reports the new total length after each change, or 0 when there is no text.
                notifyTextChange(elementId, s?.length ?: 0)
                grew = count > before
            }
            // Acts after every edit that added text ahead of the cursor, so each character typed
            // past the limit is undone at once, and the undo itself is not undone again.
            override fun afterTextChanged(s: Editable?) {
                //超出字数上限时撤销刚输入的字符
                if (grew && paragraph.selectionStart > 0 && editor.isReachTextUpperLimit) {
                    // Example: at the limit the user types at the end of "abcde", so the cursor is
                    // at 5; delete(4,5) removes the new character, leaving "abcd", and the cursor
                    // is set to 4.
                    val start = paragraph.selectionStart
                    val end = paragraph.selectionEnd
                    s?.delete(start-1,end)
                    paragraph.text = s
                    paragraph.setSelection(end-1)
                }
            }
        })
    }

    override fun getEditTextByTextElement(element: DiaryElement): AwesomeEditText? {
        // Gives null for elements that are not quotes or that have no binding.
        if (element.tag != DiaryElementTag.QUOTE)return null
        val instance = instanceMap[element.id] as WidgetEditorQuoteTemplateBinding? ?: return null
        return instance.paragraph
    }

    override fun enableEditFeature(element: DiaryElement) {
        val instance = instanceMap[element.id] as WidgetEditorQuoteTemplateBinding?  ?: return
        val paragraph = instance.paragraph

        // Enabling and disabling editing are both left to the shared paragraph helpers.
        enableParagraphEditFeature(paragraph)
    }

    override fun disableEditFeature(element: DiaryElement) {
        val instance = instanceMap[element.id] as WidgetEditorQuoteTemplateBinding? ?: return
        val paragraph = instance.paragraph

        disableParagraphEditFeature(paragraph)
    }
}
