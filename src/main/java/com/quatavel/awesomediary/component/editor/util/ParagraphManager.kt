/*
 * Creates, styles and edits the text views for title and paragraph elements of the diary editor.
 * Each element model gets a unique id, is inflated into a view tagged with that id, and is found
 * again by id through virtualNodeMap and instanceMap. Style, border, alignment and focus changes
 * are written both to the view and to the element's style, and extractInstanceInformation copies
 * view state back into the model. A text watcher splits a paragraph when a newline is typed: the
 * text after it becomes a new paragraph, which is rendered and added to the editor right after the
 * current one. A model must be registered before its listeners are added, and a view before any
 * lookup by id.
 */
package com.quatavel.awesomediary.component.editor.util

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.quatavel.awesomediary.bean.DiaryBorder
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementAlignMode
import com.quatavel.awesomediary.bean.DiaryElementChildNode
import com.quatavel.awesomediary.bean.DiaryElementStyle
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryTextStyle
import com.quatavel.awesomediary.component.editor.bean.Operation
import com.quatavel.awesomediary.component.editor.bean.OperationType
import com.quatavel.awesomediary.component.editor.widget.AwesomeEditText
import com.quatavel.awesomediary.component.editor.widget.EditorKernel
import com.quatavel.awesomediary.databinding.WidgetEditorParagraphTemplateBinding
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.util.ImageUtil
import com.quatavel.awesomediary.util.KeyboardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParagraphManager(editor: EditorKernel) : TextManager(editor) {
    /**
     * Defaults used when building new nodes and when an element's style leaves a value null;
     * titles and paragraphs get different sizes and margins.
     */
    companion object{
        /**
         * 默认标题文字大小
         */
        const val DEFAULT_TITLE_TEXT_SIZE = 24f

        /**
         * 默认段落文字大小
         */
        const val DEFAULT_PARAGRAPH_TEXT_SIZE = 15f

        /**
         * 默认文本颜色
         */
        const val DEFAULT_TEXT_COLOR = "#000000"

        /**
         * 默认段落外边距 Top
         */
        const val DEFAULT_PARAGRAPH_MARGIN_TOP = 2

        /**
         * 默认段落外边距 Bottom
         */
        const val DEFAULT_PARAGRAPH_MARGIN_BOTTOM = 2

        /**
         * 默认标题外边距 Top
         */
        const val DEFAULT_TITLE_MARGIN_TOP = 0

        /**
         * 默认标题外边距 Bottom
         */
        const val DEFAULT_TITLE_MARGIN_BOTTOM = 5
    }

    /**
     * Inflates with attachToParent false, so the caller inserts the view. Tagging the text view
     * with the element id lets later code map the view back to its model.
     */
    override fun buildInstanceByVirtualNode(element: DiaryElement): ViewBinding {
        val parent = editor.renderViewport
        val binding = WidgetEditorParagraphTemplateBinding.inflate(LayoutInflater.from(editor.context), parent, false)
        binding.paragraph.text = SpannableUtil.generateBuilderByElement(element)
        binding.paragraph.tag = element.id

        record(element)
        return binding
    }

    override fun applyElementStyle(element: DiaryElement, binding: ViewBinding) {
        binding as WidgetEditorParagraphTemplateBinding

        /**
         * 应用样式到控件上：文字大小、对齐方式与边框
         */
        val view = binding.paragraph
        // Fresh layout params replace any earlier ones, so margins from an earlier
        // applyElementBorderStyle call are dropped here. The border block below relies on these
        // params being LinearLayout.LayoutParams.
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        view.gravity = Gravity.START

        val style = element.style

        /**
         * 设置文字大小
         * 标题类型的默认文字大小为24，段落类型的为15
         */
        val textSize = if (element.tag == DiaryElementTag.TITLE) style.textSize ?: DEFAULT_TITLE_TEXT_SIZE
        else style.textSize ?: DEFAULT_PARAGRAPH_TEXT_SIZE

        // An explicit style.textSize wins. Otherwise a title with a null textSize passes 24f and a
        // paragraph passes 15f to the shared text styling.
        applyBasicElementStyle(element, binding)
        applyBasicTextElementStyle(element, view, textSize)

        // A null or unknown align mode falls back to START, the same as LEFT. CENTER also includes
        // vertical centering.
        when (style.align) {
            DiaryElementAlignMode.LEFT -> {
                view.gravity = Gravity.START
            }
            DiaryElementAlignMode.CENTER -> {
                view.gravity = Gravity.CENTER or Gravity.CENTER_HORIZONTAL
            }
            DiaryElementAlignMode.RIGHT -> {
                view.gravity = Gravity.END
            }
            else -> {
                view.gravity = Gravity.START
            }
        }

        // Borders load off the calling code and are set on the main thread; an absent or empty
        // border id, or one with no resolvable resource, leaves the background unchanged.
        launchCoroutineScope {
            val border = element.style.border ?: ""
            if (border.isEmpty()) return@launchCoroutineScope

            val path = FileUtil.getSystemResource(border) ?: return@launchCoroutineScope
            val drawable = ImageUtil.loadNinePatchImage(path)
            withContext(Dispatchers.Main) { view.background = drawable }
        }
    }

    /**
     * Does nothing if the element or its view is not registered. The border id is written into the
     * model so it is kept when saved. The drawable loads asynchronously, but the margins are set
     * at once.
     */
    fun applyElementBorderStyle(elementId: String, border: DiaryBorder) {
        val element = virtualNodeMap[elementId] ?: return
        val binding = (this.instanceMap[elementId] ?: return) as WidgetEditorParagraphTemplateBinding
        val view = binding.paragraph


        element.style.border = border.id
        launchCoroutineScope {
            val path = FileUtil.getSystemResource(border.id) ?: return@launchCoroutineScope
            val drawable = ImageUtil.loadNinePatchImage(path)
            withContext(Dispatchers.Main) { binding.paragraph.background = drawable }
        }

        // The border's padding values become the view's outer margins, in start, top, end, bottom
        // order.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams

        layoutParams.setMargins(
            border.paddingStart,
            border.paddingTop,
            border.paddingEnd,
            border.paddingBottom
        )
        view.layoutParams = layoutParams
    }

    /**
     * Always acts on the editor's focused element, not on a target carried by the operation. Only
     * title and paragraph elements are handled.
     */
    override fun resolveOperation(operation: Operation) {
        val element = this.editor.currentFocusElement ?: return

        /**
         * 如果当前的元素的标签既不是标题也不是段落则不处理
         */
        if (element.tag != DiaryElementTag.TITLE && element.tag != DiaryElementTag.PARAGRAPH) return

        val binding = this.instanceMap[element.id] as WidgetEditorParagraphTemplateBinding
        val view = binding.paragraph

        /**
         * 将样式的修改应用到控件上，也将其复制到元素中一遍，同步保存
         */
        when (operation.type) {
            OperationType.ALIGN_LEFT -> {
                view.gravity = Gravity.START
                element.style.align = DiaryElementAlignMode.LEFT
            }
            OperationType.ALIGN_CENTER -> {
                view.gravity = Gravity.CENTER or Gravity.CENTER_HORIZONTAL
                element.style.align = DiaryElementAlignMode.CENTER
            }
            OperationType.ALIGN_RIGHT -> {
                view.gravity = Gravity.END
                element.style.align = DiaryElementAlignMode.RIGHT
            }
            else -> {
                // Any operation other than alignment is passed to the margin handler first, then
                // to the text-style handler.
                resolveMarginOperation(operation)
                resolveTextStyleOperation(operation, view)
            }
        }
    }

    /**
     * Returns without changes if the element has no view. Otherwise common fields are copied from
     * the view into the element before text fields.
     */
    override fun extractInstanceInformation(element: DiaryElement) {
        val binding = (this.instanceMap[element.id] ?: return) as WidgetEditorParagraphTemplateBinding
        val view = binding.paragraph

        // 提取公共信息
        extractCommonInstanceInformation(element)

        // 提取文本信息
        extractTextInstanceInformation(element, view)
    }

    override fun addInputHint(id: String, hint: String) {
        val binding = (this.instanceMap[id] ?: return) as WidgetEditorParagraphTemplateBinding
        binding.paragraph.hint = hint
    }

    /**
     * Puts the cursor at the end of the text. For "abc" the count is 3, so setSelection(3).
     */
    override fun focusSpecificElement(id: String) {
        if (!this.instanceMap.containsKey(id)) return

        val binding = this.instanceMap[id] as WidgetEditorParagraphTemplateBinding
        val length = binding.paragraph.text.toString().count()

        binding.paragraph.requestFocus()
        binding.paragraph.setSelection(length)
    }

    /**
     * The element id is read from the root view's tag. If no model exists for that id, no
     * listeners are attached.
     */
    override fun addEventListener(binding: ViewBinding) {
        val elementId = binding.root.tag.toString()

        val element = virtualNodeMap[elementId] ?: return
        binding as WidgetEditorParagraphTemplateBinding
        val paragraph = binding.paragraph

        /**
         * 由当前 Manager 接管 EditText 的键盘监听
         */
        paragraph.setOnKeyListener(this)

        /**
         * 添加焦点的事件监听
         * 1.通知编辑器当前获取到焦点的元素
         */
        paragraph.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) notifyFocusChange(element)
        }
        // A click on a view that already has focus fires no focus change, so clicks notify the
        // editor too.
        paragraph.setOnClickListener {
            notifyFocusChange(element)
        }

        /**
         * 添加文本变化的事件监听
         * 1.实现回车拆分段落的效果
         * 2.将换行的文本内容迁移到新的段落，并且用户也能立刻输入新的内容
         */
        paragraph.addTextChangedListener(object : TextWatcher{
            // Whether the last change added text; the undo's own delete and setText add none.
            private var grew = false
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // do nothing
            }

            // Reports the whole paragraph length on every change. For example, typing into "ab"
            // reports 3.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /**
                 * 每当文本内容变化的时候，通知编辑器当前段落的文字数量
                 * 以便编辑器计算整篇文本的字数
                 */
                notifyTextChange(elementId, s?.length ?: 0)
                // Typing one character gives before=0 and count=1, so grew is true. A deletion
                // gives before=1 and count=0, so grew is false.
                grew = count > before
            }

            // Only the first newline is handled per call. Text after it moves into a new
            // paragraph.
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                val index = content.indexOf("\n")
                if (index < 0) {
                    /**
                     * 如果回车键的位置不存在，则检查是否超过文本上限
                     * 超过上限时删除光标前刚输入的字符（只在文本变长时，撤销本身不再被撤销）
                     */
                    if (grew && paragraph.selectionStart > 0 && editor.isReachTextUpperLimit) {
                        // With the cursor at 5 after typing, delete(4, 5) removes the new
                        // character and the cursor moves to 4. The nested watcher calls from
                        // delete and setText see grew false, so the undo is not undone again.
                        val start = paragraph.selectionStart
                        var end = paragraph.selectionEnd
                        s?.delete(start - 1, end)
                        paragraph.text = s
                        paragraph.setSelection(--end)
                    }
                    return
                }

                // For "ab\ncd", index is 2 and newParagraph is "cd" with length 2.
                val newParagraph = content.substring(index + 1)
                val newParagraphLength = newParagraph.count()

                // The new node is always a plain paragraph with default style, even when a title
                // is split.
                val newElement = buildVirtualNode()
                newElement.children?.get(0)?.value = newParagraph

                var text = paragraph.text

                // The result of SpannableUtil.delete at the newline index, with its spans, is what
                // the new paragraph receives below.
                text = SpannableUtil.delete(text, index)

                if (element.tag == DiaryElementTag.TITLE) {
                    /**
                     * 如果拆分的行为来源于标题，则标题的样式不应该被延续
                     */
                    text.apply {
                        // Only the first newParagraphLength characters are cleared, so 0 to 2 for
                        // "cd".
                        SpannableUtil.removeBoldSpan(this, 0, newParagraphLength)
                        SpannableUtil.removeItalicSpan(this, 0, newParagraphLength)
                        SpannableUtil.removeStrikethroughSpan(this, 0, newParagraphLength)
                        SpannableUtil.removeUnderlineSpan(this, 0, newParagraphLength)
                    }
                }

                // Focus is dropped first so it can move cleanly to the new paragraph.
                paragraph.clearFocus()
                // If the current view is child 3, the new one goes to 4. The view and the model
                // are inserted at the same index so their order matches.
                val afterParagraphIndex = editor.renderViewport.indexOfChild(binding.root) + 1
                render(newElement, afterParagraphIndex)
                editor.addElement(newElement, afterParagraphIndex)

                // The cast assumes render has just registered the new instance under
                // newElement.id.
                val mParagraph = (this@ParagraphManager.instanceMap[newElement.id] as WidgetEditorParagraphTemplateBinding).paragraph
                mParagraph.text = text     // 填充新的内容
                // A zero delay defers focus, keyboard and cursor placement until after the current
                // text event finishes. The cursor goes to the start of the moved text.
                editor.postDelayed({
                    mParagraph.requestFocus()
                    KeyboardUtil.showKeyboard(editor.context)                  // 动态显示软键盘，避免用户点击
                    mParagraph.setSelection(0)
                }, 0)
            }
        })
    }

    /**
     * Returns null for other tags or for elements that are not rendered.
     */
    override fun getEditTextByTextElement(element: DiaryElement): AwesomeEditText? {
        if (element.tag != DiaryElementTag.TITLE && element.tag != DiaryElementTag.PARAGRAPH) return null
        val binding = (this.instanceMap[element.id] ?: return null) as WidgetEditorParagraphTemplateBinding
        return binding.paragraph
    }

    /**
     * Returns silently if the element has no view.
     */
    override fun enableEditFeature(element: DiaryElement) {
        val binding = (this.instanceMap[element.id] ?: return) as WidgetEditorParagraphTemplateBinding
        enableParagraphEditFeature(binding.paragraph)
    }

    /**
     * Returns silently if the element has no view.
     */
    override fun disableEditFeature(element: DiaryElement) {
        val binding = (this.instanceMap[element.id] ?: return) as WidgetEditorParagraphTemplateBinding
        disableParagraphEditFeature(binding.paragraph)
    }

    /**
     * Starts from paragraph defaults, then overrides them: size 24, tag TITLE, bold as the only
     * text style, margins 0 and 5, and line height 24.
     */
    fun buildVirtualTitleNode(): DiaryElement {
        val title = buildVirtualNode()
        val style = title.style
        style.textSize = DEFAULT_TITLE_TEXT_SIZE
        title.tag = DiaryElementTag.TITLE
        style.textStyle = mutableListOf()
        style.textStyle?.add(DiaryTextStyle.BOLD)
        style.marginTop = DEFAULT_TITLE_MARGIN_TOP
        style.marginBottom = DEFAULT_TITLE_MARGIN_BOTTOM
        style.lineHeight = 24
        return title
    }

    /**
     * Each call gets a new id from HashUtil. The single empty child node gives the split code a
     * children[0] to fill.
     */
    override fun buildVirtualNode(): DiaryElement {
        val style = DiaryElementStyle(
            null,
            DEFAULT_TEXT_COLOR,
            DEFAULT_PARAGRAPH_TEXT_SIZE,
            15,
            DEFAULT_PARAGRAPH_MARGIN_TOP,
            DEFAULT_PARAGRAPH_MARGIN_BOTTOM,
            DiaryElementAlignMode.LEFT,
            null,
            null,
            null,
            null
        )

        val children = arrayListOf(
            DiaryElementChildNode("", null)
        )

        return DiaryElement(
            DiaryElementTag.PARAGRAPH,
            HashUtil.generateHashTag(),
            null,
            style,
            children
        )
    }
}
