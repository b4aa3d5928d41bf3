package com.quatavel.awesomediary.component.editor.util

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementAlignMode
import com.quatavel.awesomediary.bean.DiaryElementChildNode
import com.quatavel.awesomediary.bean.DiaryElementStyle
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.component.editor.bean.Operation
import com.quatavel.awesomediary.component.editor.widget.AwesomeEditText
import com.quatavel.awesomediary.component.editor.widget.EditorKernel
import com.quatavel.awesomediary.databinding.WidgetEditorTodoTemplateBinding
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.util.KeyboardUtil
import com.quatavel.awesomediary.util.LogUtil

import java.util.ArrayList

class TodoManager : TextManager {

    constructor(editor: EditorKernel) : super(editor)


    /**
     * The row is inflated against renderViewport without being attached to it. The done styling
     * runs after the paragraph text is set, because setTodoTextStyle colours only the text that is
     * present at that moment.
     */
    override fun buildInstanceByVirtualNode(element: DiaryElement): ViewBinding {
        val binding = WidgetEditorTodoTemplateBinding.inflate(
            LayoutInflater.from(editor.context),
            editor.renderViewport,
            false
        )
        val builder = SpannableUtil.generateBuilderByElement(element)
        // only the value "1" marks the item as done
        val checkState = !element.value.isNullOrEmpty() && element.value == "1"
        binding.checkBox.setState(checkState)
        binding.paragraph.text = builder
        binding.paragraph.tag = element.id
        setTodoTextStyle(binding.paragraph, checkState)
        record(element)
        return binding
    }

    override fun applyElementStyle(element: DiaryElement, binding: ViewBinding) {

        // The paragraph is forced to full width and content height before the shared element and
        // text styles are applied, with DEFAULT_TEXT_SIZE passed to the text styling.
        val paragraph = (binding as WidgetEditorTodoTemplateBinding).paragraph
        paragraph.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        applyBasicElementStyle(element, binding)
        applyBasicTextElementStyle(element, paragraph, DEFAULT_TEXT_SIZE)
    }

    override fun addEventListener(binding: ViewBinding) {
        // The element can be null if virtualNodeMap has no entry for this tag. Toggling the box
        // then still recolours the text, but no value is written.
        val elementId = binding.root.tag.toString()
        val element = virtualNodeMap[elementId]
        val todoBinding = binding as WidgetEditorTodoTemplateBinding
        val paragraph = todoBinding.paragraph
        val awesomeCheckBox = todoBinding.checkBox
        // The checkbox writes the same "1"/"0" encoding that buildInstanceByVirtualNode reads, so
        // the state survives a rebuild.
        awesomeCheckBox.registerStateListener { isChecked ->
            element?.value = if(isChecked) "1" else "0"
            setTodoTextStyle(paragraph, isChecked)
        }
        paragraph.setOnKeyListener(this)
        paragraph.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                notifyFocusChange(element)
            }
        }
        paragraph.addTextChangedListener(object : TextWatcher {
            // Whether the last change added text; the undo's own delete and setText add none.
            private var grew = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val len = s?.length ?: 0
                // This reports the whole current length, not the size of the change; typing one
                // character into "abc" reports 4.
                notifyTextChange(elementId, len)
                grew = count > before
            }

            override fun afterTextChanged(s: Editable?) {
                val paraText = s.toString()
                // Any newline, whether typed or pasted, takes the split branch; the text-limit
                // undo only runs when no newline is present.
                val index = paraText.indexOf("\n")
                if (index < 0) {
                    // At the text limit, the character just before the cursor is removed to undo
                    // the last keystroke. With the cursor at 5, range 4..5 is deleted and the
                    // cursor goes back to 4. Only a change that added text is undone, so the undo
                    // itself is not undone again.
                    if (grew && paragraph.selectionStart > 0 && editor.isReachTextUpperLimit) {
                        val selectionStart: Int = paragraph.selectionStart
                        val selectionEnd: Int = paragraph.selectionEnd
                        if (s != null) {
                            s.delete(selectionStart - 1, selectionEnd)
                        }
                        paragraph.setText(s)
                        paragraph.setSelection(selectionEnd - 1)
                    }
                } else {
                    // \n detected, remove it and build a new element below and focus on it
                    val newPaaraText = paraText.substring(index + 1)
                    // buildVirtualNode always creates exactly one empty child, so index 0 exists
                    // here. It receives everything after the first newline; for "milk\neggs" the
                    // new row gets "eggs".
                    val virtualNode = buildVirtualNode()
                    virtualNode.children?.get(0)?.value = newPaaraText
                    // remove the text begin at the index
                    val updateSpannable = SpannableUtil.delete(
                        paragraph.text,
                        index
                    )
                    paragraph.clearFocus()
                    // render and addElement both use the position after this row, so the view
                    // order and the editor's element list stay aligned; a row at index 3 inserts
                    // its new row at 4.
                    val elementIndex = editor.renderViewport.indexOfChild(binding.root)
                    // render one row below
                    render(virtualNode, elementIndex + 1)
                    editor.addElement(virtualNode, elementIndex + 1)
                    /** update paragraph */
                    val updateBinding = instanceMap[virtualNode.id] as WidgetEditorTodoTemplateBinding
                    val updatePara = updateBinding.paragraph
                    updatePara.text = updateSpannable
                    // With a zero delay, focusing, showing the keyboard and placing the cursor at
                    // 0 run on a later turn of the message loop, after this callback and the
                    // insertion have finished.
                    editor.postDelayed({
                        updatePara.requestFocus()
                        KeyboardUtil.showKeyboard(editor.context)
                        updatePara.setSelection(0)
                    }, 0)
                }
            }
        })
    }

    override fun getEditTextByTextElement(element: DiaryElement): AwesomeEditText? {
        if(element.tag != DiaryElementTag.TODO){
            return null
        }
        val binding = instanceMap[element.id] ?: return null
        return (binding as WidgetEditorTodoTemplateBinding).paragraph
    }

    override fun extractInstanceInformation(element: DiaryElement) {
        val binding = instanceMap[element.id] ?: return
        val todoBinding = (binding as WidgetEditorTodoTemplateBinding)
        val paragraph = todoBinding.paragraph
        // The checkbox state is written in the same "1"/"0" form that is read at build time,
        // before the common and text information is extracted.
        element.value = if(todoBinding.checkBox.isChecked) "1" else "0"
        extractCommonInstanceInformation(element)
        extractTextInstanceInformation(element, paragraph)
        LogUtil.d(logTag, "Todo element extract info:$element")
    }

    override fun addInputHint(id: String, hint: String) {
        val binding = instanceMap[id] ?: return
        val paragraph = (binding as WidgetEditorTodoTemplateBinding).paragraph
        paragraph.hint = hint
    }

    override fun resolveOperation(operation: Operation) {
        // The operation targets whichever element holds focus; nothing happens if there is none or
        // it is not a to-do.
        val element = editor.currentFocusElement ?: return
        if(element.tag != DiaryElementTag.TODO){
            return
        }
        val id = element.id
        val todoBinding = instanceMap[id] as WidgetEditorTodoTemplateBinding
        val paragraph = todoBinding.paragraph
        val awesomeCheckBox = todoBinding.checkBox
        // text styles only apply to unchecked items
        if(!awesomeCheckBox.isChecked){
            resolveTextStyleOperation(operation, paragraph)
        }
        // Margin changes apply to checked and unchecked items alike.
        resolveMarginOperation(operation)
    }

    override fun focusSpecificElement(id: String) {
        if (!instanceMap.containsKey(id)) {
            return
        }
        val binding = instanceMap[id] as WidgetEditorTodoTemplateBinding
        // The cursor goes to the end of the text; for "buy milk" the selection is set at 8.
        val length = binding.paragraph.text.toString().length
        binding.paragraph.requestFocus()
        binding.paragraph.setSelection(length)
        LogUtil.d(logTag,"Text length:$length")
    }

    override fun enableEditFeature(element: DiaryElement) {
        val binding = instanceMap[element.id] ?: return
        val todoBinding = (binding as WidgetEditorTodoTemplateBinding)
        val awesomeEditText = todoBinding.paragraph
        enableParagraphEditFeature(awesomeEditText)
        // The checkbox's clickability follows the paragraph's edit mode, so a row cannot be ticked
        // while editing is disabled.
        todoBinding.checkBox.isClickable = true
    }

    override fun disableEditFeature(element: DiaryElement) {
        val binding = instanceMap[element.id] ?: return
        val todoBinding = (binding as WidgetEditorTodoTemplateBinding)
        val awesomeEditText = todoBinding.paragraph
        disableParagraphEditFeature(awesomeEditText)
        todoBinding.checkBox.isClickable = false
    }

    // set the proper style
    private fun setTodoTextStyle(editText: AwesomeEditText, isDone: Boolean) {
        // The span range always runs from 0 to the current text length, so the whole paragraph is
        // greyed when done. When not done, the same grey span is removed over that same range.
        val spannable = editText.text
        val selectionStart = 0
        val selectionEnd = editText.text.toString().length
        val normalTextColor = ContextCompat.getColor(editor.context, R.color.grey)
        if (isDone) {
            // set
            SpannableUtil.addForegroundColorSpan(
                spannable,
                selectionStart,
                selectionEnd,
                normalTextColor
            )
        } else {
            // remove
            SpannableUtil.removeForegroundColorSpan(
                spannable,
                selectionStart,
                selectionEnd,
                normalTextColor
            )
        }
    }

    /**
     * A new to-do starts unchecked ("0") with a fresh id from HashUtil and the default colour,
     * size and margins. It is left-aligned, has the remaining style fields null, and holds a
     * single empty child node.
     */
    override fun buildVirtualNode(): DiaryElement {
        val style = DiaryElementStyle(
            null,
            DEFAULT_TEXT_COLOR,
            DEFAULT_TEXT_SIZE,
            null,
            DEFAULT_MARGIN_TOP,
            DEFAULT_MARGIN_BOTTOM,
            DiaryElementAlignMode.LEFT,
            null,
            null,
            null,
            null
        )
        val children: ArrayList<DiaryElementChildNode> = ArrayList()
        children.add(DiaryElementChildNode("", null))
        return DiaryElement(
            DiaryElementTag.TODO,
            HashUtil.generateHashTag(),
            "0",
            style,
            children
        )
    }

    companion object {
        /**
         * These defaults are shared by buildVirtualNode and the text styling in applyElementStyle.
         */
        const val DEFAULT_TEXT_SIZE = 15f
        const val DEFAULT_TEXT_COLOR = "#000000"
        const val DEFAULT_MARGIN_TOP = 2
        const val DEFAULT_MARGIN_BOTTOM = 2
    }

}
