/*
 * Keeps a character count for each text element and a running total, sets font size and line
 * spacing on edit fields, and applies span-based bold, italic, underline, strikethrough and color
 * changes to the current selection. record and notifyTextChange update the per-id map and the
 * total together, then notify the editor. extractTextInstanceInformation turns an edit field back
 * into data: it starts with one child holding all the text, then parseSpanInformation runs once
 * per span kind, splitting children at span edges and adding that span's attribute. Styles shared
 * by all children are then moved up into the element style. onKey handles backspace at the start
 * of a field by merging that field into the previous text element.
 */
package com.quatavel.awesomediary.component.editor.util

import android.graphics.Typeface
import android.text.Editable
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementChildNode
import com.quatavel.awesomediary.bean.DiaryElementChildStyle
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryTextStyle
import com.quatavel.awesomediary.component.editor.bean.Operation
import com.quatavel.awesomediary.component.editor.bean.OperationType
import com.quatavel.awesomediary.component.editor.widget.AwesomeEditText
import com.quatavel.awesomediary.component.editor.widget.EditorKernel
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.ObjectUtil
import kotlin.math.roundToInt

/**
 * Abstract base for text element managers; it is also the key listener for their edit fields, so
 * it can catch backspace before the default deletion runs. virtualNodeMap and instanceMap are
 * inherited, and both are looked up by the element id stored in the view tag.
 */
abstract class TextManager(editor: EditorKernel) : Manager(editor), View.OnKeyListener {
    /**
     * Last known character count for each element id, kept so that a later change can take the old
     * count out of the total.
     */
    private val textMap = HashMap<String, Int>()
    /**
     * Sum of the counts in textMap; it stays correct only while every change goes through record
     * or notifyTextChange.
     */
    private var totalText = 0

    fun getTotalTextLength(): Int = totalText

    /**
     * Counts the characters in all children and adds them to the total. It does not subtract an
     * earlier count for the same id; notifyTextChange is the path that replaces a count.
     */
    fun record(element: DiaryElement) {
        var textLength = 0
        // An element whose children are null is recorded with 0 characters.
        element.children?.let { children ->
            children.forEach {
                // A null child value is replaced with an empty string in place, so later code can
                // read value with !! safely.
                if (it.value == null) {
                    it.value = ""
                }
                textLength += it.value!!.length
            }
        }
        textMap[element.id] = textLength
        totalText += textLength
        editor.notifyTextStateChanged()
    }

    fun notifyTextChange(id: String, newTextLength: Int) {
        // An unknown id counts as 0 old characters. Example: old 5, new 8, total 20 gives 20 - 5 +
        // 8 = 23.
        val oldTextLength = textMap[id] ?: 0
        totalText = totalText - oldTextLength + newTextLength
        textMap[id] = newTextLength
        editor.notifyTextStateChanged()
    }

    fun applyBasicTextElementStyle(
        element: DiaryElement,
        awesomeEditText: AwesomeEditText,
        defaultTextSize: Float,
    ) {
        // If the element has no line height, it falls back to the font size, so the extra spacing
        // works out to 0.
        val fontSize = element.style.textSize ?: defaultTextSize
        val lineHeight = element.style.lineHeight?.toFloat() ?: fontSize
        // Half of the gap between line height and font size becomes extra spacing. Example: size
        // 16, height 24 gives (24 - 16) / 2 = 4 dp, converted to pixels. SET_LINE_SPACING reverses
        // this by doubling the value.
        val lineSpacingExtra = (lineHeight - fontSize) / 2F
        awesomeEditText.setLineSpacing(
            DeviceDimensionUtil.convertDpToPixel(lineSpacingExtra),
            1F,
        )
        awesomeEditText.setTextSize(fontSize)
    }

    /**
     * Works on the field's current selection range. Operation types that are not listed fall
     * through to the empty branch and change nothing.
     */
    fun resolveTextStyleOperation(operation: Operation, awesomeEditText: AwesomeEditText) {
        val spannable = awesomeEditText.text
        val start = awesomeEditText.selectionStart
        val end = awesomeEditText.selectionEnd
        when (operation.type) {
            OperationType.MAKE_TEXT_BOLD -> {
                SpannableUtil.addBoldSpan(spannable, start, end)
            }
            OperationType.CANCEL_TEXT_BOLD -> {
                SpannableUtil.removeBoldSpan(spannable, start, end)
            }
            OperationType.MAKE_TEXT_ITALIC -> {
                SpannableUtil.addItalicSpan(spannable, start, end)
            }
            OperationType.CANCEL_TEXT_ITALIC -> {
                SpannableUtil.removeItalicSpan(spannable, start, end)
            }
            OperationType.MAKE_TEXT_UNDERLINE -> {
                SpannableUtil.addUnderlineSpan(spannable, start, end)
            }
            OperationType.CANCEL_TEXT_UNDERLINE -> {
                SpannableUtil.removeUnderlineSpan(spannable, start, end)
            }
            OperationType.MAKE_TEXT_STRIKETHROUGH -> {
                SpannableUtil.addStrikethroughSpan(spannable, start, end)
            }
            OperationType.CANCEL_TEXT_STRIKETHROUGH -> {
                SpannableUtil.removeStrikethroughSpan(spannable, start, end)
            }
            OperationType.SET_TEXT_COLOR -> {
                // The color payload is used only if it is non-empty and contains '#'; any other
                // value is ignored without an error.
                val colorStr = operation.payload.toString()
                if (colorStr.isNotEmpty() && colorStr.contains("#")) {
                    SpannableUtil.addForegroundColorSpan(spannable, start, end, colorStr)
                }
            }
            OperationType.SET_LINE_SPACING -> {
                // The payload must be a Float, or this cast throws. The value is passed to
                // setLineSpacing unchanged, as pixels of added spacing.
                val add = operation.payload as Float
                val elementId = awesomeEditText.tag.toString()
                val element = virtualNodeMap[elementId]
                val fontSizePixel = awesomeEditText.textSize
                awesomeEditText.setLineSpacing(add, 1F)
                element?.let {
                    // Stores the line height back in dp as font pixels plus twice the added
                    // spacing. Example: 48 px text with add 12 gives 72 px, converted to dp and
                    // rounded. If no element matches the tag, only the view changes.
                    it.style.lineHeight =
                        DeviceDimensionUtil.convertPixelToDip(fontSizePixel + add * 2).roundToInt()
                }
            }
            else -> {}
        }
    }

    /**
     * Rebuilds element.children and the element style from the edit field's text and spans. The
     * text size is also written back, converted from pixels to dp.
     */
    fun extractTextInstanceInformation(element: DiaryElement, awesomeEditText: AwesomeEditText) {
        val style = element.style
        // If the field has no text, the element is left unchanged.
        val spannable = awesomeEditText.text ?: return
        var nodeText = awesomeEditText.text.toString()
        val textLength = nodeText.length
        val children = ArrayList<DiaryElementChildNode>()

        // All four span arrays are collected over the whole text before any child is split, so
        // span positions refer to the full string.
        val colorSpans =
            spannable.getSpans(
                0,
                textLength,
                ForegroundColorSpan::class.java,
            )
        val styleSpans = spannable.getSpans(0, textLength, StyleSpan::class.java)
        val underlineSpans =
            spannable.getSpans(
                0,
                textLength,
                UnderlineSpan::class.java,
            )
        val strikethroughSpans =
            spannable.getSpans(
                0,
                textLength,
                StrikethroughSpan::class.java,
            )

        // The list is attached to the element before it is filled; parseSpanInformation changes
        // this same list, so the element sees every split.
        element.children = children

        style.textSize = DeviceDimensionUtil.convertPixelToDip(awesomeEditText.textSize)
        // Starting point: a single unstyled child that holds all of the text, which later span
        // passes split up.
        children.add(
            DiaryElementChildNode(
                value = nodeText,
                style = null,
            ),
        )

        val grey = ContextCompat.getColor(editor.context, R.color.grey)
        LogUtil.d(PARSER_LOG_TAG, "========================= Parse ColorSpan Start =========================")
        parseSpanInformation(
            editable = spannable,
            spans = colorSpans,
            children = children,
        ) { span, childStyle ->
            // Skip the grey color of a finished todo.
            if (element.tag == DiaryElementTag.TODO && element.value == "1" && grey == span.foregroundColor) {
                return@parseSpanInformation
            }
            // Integer.toHexString drops leading zeros. Example: opaque red 0xFFFF0000 becomes
            // "#ffff0000".
            childStyle.color = "#" + Integer.toHexString(span.foregroundColor)
            LogUtil.d(PARSER_LOG_TAG, "Resolve color: #${childStyle.color}")
        }
        LogUtil.d(PARSER_LOG_TAG, "Children:${element.children}")
        LogUtil.d(PARSER_LOG_TAG, "========================= Parse StyleSpan Start =========================")
        parseSpanInformation(
            editable = spannable,
            spans = styleSpans,
            children = children,
        ) { span, childStyle ->
            val labels = childStyle.textStyle ?: ArrayList()

            // Only plain BOLD and ITALIC are mapped; NORMAL and BOLD_ITALIC give null and are
            // ignored.
            val label = when (span.style) {
                Typeface.BOLD -> DiaryTextStyle.BOLD
                Typeface.ITALIC -> DiaryTextStyle.ITALIC
                else -> null
            }
            if (label != null) {
                // The duplicate check matters because the same child can be passed to the resolver
                // again, and overlapping spans can hit the same piece.
                if (labels.indexOf(label) == -1) {
                    labels.add(label)
                    childStyle.textStyle = labels
                }
            }
        }
        LogUtil.d(PARSER_LOG_TAG, "========================= Parse UnderlineSpan Start =========================")
        parseSpanInformation(
            editable = spannable,
            spans = underlineSpans,
            children = children,
        ) { _, childStyle ->
            val labels = childStyle.textStyle ?: ArrayList()
            // Every UnderlineSpan adds the same label, so the span itself is not read.
            if (labels.indexOf(DiaryTextStyle.UNDERLINE) == -1) {
                labels.add(DiaryTextStyle.UNDERLINE)
                childStyle.textStyle = labels
            }
        }

        parseSpanInformation(
            editable = spannable,
            spans = strikethroughSpans,
            children = children,
        ) { _, childStyle ->
            val labels = childStyle.textStyle ?: ArrayList()
            // Same idempotent add as underline; the label is added only once per child.
            if (labels.indexOf(DiaryTextStyle.STRIKETHROUGH) == -1) {
                labels.add(DiaryTextStyle.STRIKETHROUGH)
                childStyle.textStyle = labels
            }
        }

        LogUtil.d(PARSER_LOG_TAG, "Element style:${element.toString()}")

        // Guard so that the merge below can read the first child.
        if (element.children!!.size == 0) {
            return
        }

        // Styles shared by every child are moved up to the element style.
        val finalStyle: DiaryElementChildStyle?
        if (element.children!![0].style == null) {
            // With no style on the first child, the shared style starts empty, so nothing can be
            // moved up.
            finalStyle = DiaryElementChildStyle(null, null, null, null)
        } else {
            // A Gson round trip gives a deep copy, so narrowing the shared style does not change
            // the first child's own style.
            val json = ObjectUtil.gson.toJson(element.children!![0].style!!)
            finalStyle = ObjectUtil.gson.fromJson(json, DiaryElementChildStyle::class.java)
        }

        element.children!!.forEach {
            val childStyle = it.style
            // A child with another color, or with none, clears the shared color.
            if (childStyle?.color != finalStyle?.color) {
                finalStyle!!.color = null
            }
            // Any child with no text styles clears the shared list, because no style can then be
            // common to all children.
            if (childStyle == null || childStyle.textStyle == null || childStyle.textStyle?.isEmpty() == true) {
                finalStyle?.textStyle = null
            } else {
                finalStyle?.let { node ->
                    val sameStyles =
                        childStyle.textStyle!!.intersect(
                            node.textStyle?.toSet() ?: setOf(),
                        )
                    if (sameStyles.isEmpty()) {
                        node.textStyle = null
                    } else {
                        node.textStyle = sameStyles.toMutableList()
                    }
                }
            }
        }

        LogUtil.d(PARSER_LOG_TAG, "Merged style:$finalStyle")

        // Second pass: takes the moved-up attributes out of each child, so that they are not
        // stored twice.
        element.children!!.forEach {
            if (!finalStyle?.color.isNullOrEmpty()) {
                it.style?.color = null
            }
            if (finalStyle?.textStyle != null && !finalStyle.textStyle.isNullOrEmpty()) {
                // Example: shared [BOLD] and a child with [BOLD, UNDERLINE] leaves [UNDERLINE]. A
                // child that had only [BOLD] gets null.
                finalStyle.textStyle?.forEach { style ->
                    it.style?.textStyle?.remove(style)
                    if (it.style?.textStyle?.size == 0) {
                        it.style?.textStyle = null
                    }
                }
            }
            // A child left with neither color nor text styles gets a null style instead of an
            // empty object.
            if (it.style?.color.isNullOrEmpty() && it.style?.textStyle.isNullOrEmpty()) {
                it.style = null
            }
        }

        // The element color is always overwritten, with null when the children did not share one.
        style.color = finalStyle?.color
        // An empty shared list is stored as null.
        if (finalStyle?.textStyle.isNullOrEmpty()) {
            style.textStyle = null
        } else {
            style.textStyle = finalStyle?.textStyle
        }
    }

    /**
     * For each span, walks the children and adds up their lengths to get each child's start
     * offset. Each child that the span touches is replaced by up to three pieces, and only the
     * piece inside the span gets the style that the resolver changed.
     */
    private fun <T> parseSpanInformation(
        editable: Editable,
        spans: Array<T>,
        children: ArrayList<DiaryElementChildNode>,
        resolver: (span: T, childStyle: DiaryElementChildStyle) -> Unit,
    ) {
        // Spans are handled one at a time, and each pass sees the children as split by the spans
        // before it.
        spans.forEach eachSpan@{ span ->
            val start = editable.getSpanStart(span)
            val end = editable.getSpanEnd(span)
            var nodeStart = 0

            LogUtil.d(PARSER_LOG_TAG, "Current child length:${children.size}")
            if (children.size > 0) {
                var i = 0
                while (i < children.size) {
                    val nodeEnd = nodeStart + (children[i].value?.length ?: 0)
                    // Both ranges include their ends, so a child that only meets the span at an
                    // edge is processed too. Its empty styled piece is then dropped by the filters
                    // below, which leaves it unchanged.
                    val startInCurrentNode = start in nodeStart..nodeEnd
                    val endInCurrentNode = end in nodeStart..nodeEnd
                    // The third test catches a child that lies wholly inside the span, when
                    // neither span edge falls within it.
                    val shouldProcess = startInCurrentNode || endInCurrentNode ||
                        (nodeStart in start..end)
                    LogUtil.d(PARSER_LOG_TAG, "Loop $i")
                    if (shouldProcess) {
                        val node = children[i]
                        val nodeValue = node.value!!
                        val originNodeStyle =
                            node.style ?: DiaryElementChildStyle(null, null, null, null)
                        // The resolver gets a deep copy, so originNodeStyle stays as it was for
                        // the pieces outside the span.
                        val newNodeStyle = ObjectUtil.gson.fromJson(
                            ObjectUtil.gson.toJson(originNodeStyle),
                            DiaryElementChildStyle::class.java,
                        )
                        resolver(span, newNodeStyle)
                        // The node is removed and its pieces are put back at index i, which keeps
                        // the children in text order.
                        children.remove(node)

                        LogUtil.d(PARSER_LOG_TAG, "Resolve node:${node.value}")
                        LogUtil.d(PARSER_LOG_TAG, "Origin Style:$originNodeStyle")

                        when {
                            // The span covers the whole child, so the child keeps its text and
                            // only its style is replaced.
                            start <= nodeStart && end >= nodeEnd -> {
                                LogUtil.d(PARSER_LOG_TAG, "Match 1")
                                node.style = newNodeStyle
                                children.add(i, node)
                            }
                            // The span lies inside the child. Example: "abcdef" at offset 0 with
                            // span 2..4 gives "ab", "cd" (styled) and "ef".
                            startInCurrentNode && endInCurrentNode ->
                                {
                                    LogUtil.d(PARSER_LOG_TAG, "Match 2")
                                    val values = arrayOf(
                                        nodeValue.substring(0, start - nodeStart),
                                        nodeValue.substring(start - nodeStart, end - nodeStart),
                                        nodeValue.substring(end - nodeStart),
                                    )
                                    children.addAll(
                                        i,
                                        values
                                            .mapIndexed { index, value ->
                                                when (index) {
                                                    // Each piece gets its own copied style object, so a
                                                    // later resolver that edits one piece's textStyle
                                                    // list does not change its neighbours.
                                                    1 -> {
                                                        val json = ObjectUtil.gson.toJson(newNodeStyle)
                                                        ObjectUtil.gson.fromJson(json, DiaryElementChildStyle::class.java)
                                                    }
                                                    else -> {
                                                        val json = ObjectUtil.gson.toJson(originNodeStyle)
                                                        ObjectUtil.gson.fromJson(json, DiaryElementChildStyle::class.java)
                                                    }
                                                }.run {
                                                    DiaryElementChildNode(
                                                        value = value,
                                                        style = this,
                                                    )
                                                }
                                            }.filter {
                                                // Drops empty pieces. Example: a span that starts
                                                // exactly at the child's start leaves an empty first
                                                // piece.
                                                return@filter !it.value.isNullOrEmpty()
                                            },
                                    )
                                }
                            // The span starts before this child and ends inside it, so the prefix
                            // up to the span end is styled.
                            endInCurrentNode -> {
                                LogUtil.d(PARSER_LOG_TAG, "Match 3")
                                // Example: child "world" at offset 6 with span 2..8 gives "wo"
                                // (styled) and "rld".
                                val diaryElementChildNodes = arrayOf(
                                    DiaryElementChildNode(
                                        value = nodeValue.substring(0, end - nodeStart),
                                        style = newNodeStyle,
                                    ),
                                    DiaryElementChildNode(
                                        value = nodeValue.substring(end - nodeStart),
                                        style =
                                            ObjectUtil.gson.fromJson(
                                                ObjectUtil.gson.toJson(originNodeStyle),
                                                DiaryElementChildStyle::class.java,
                                            ),
                                    ),
                                )

                                children.addAll(
                                    i,
                                    diaryElementChildNodes
                                        .filter {
                                            return@filter !it.value.isNullOrEmpty()
                                        },
                                )
                            }
                            // The span starts inside this child and runs past its end, so the
                            // suffix from the span start is styled.
                            startInCurrentNode -> {
                                LogUtil.d(PARSER_LOG_TAG, "Match 4")
                                val diaryElementChildNodes = arrayOf(
                                    DiaryElementChildNode(
                                        value = nodeValue.substring(0, start - nodeStart),
                                        style =
                                            ObjectUtil.gson.fromJson(
                                                ObjectUtil.gson.toJson(originNodeStyle),
                                                DiaryElementChildStyle::class.java,
                                            ),
                                    ),
                                    DiaryElementChildNode(
                                        value = nodeValue.substring(start - nodeStart),
                                        style = newNodeStyle,
                                    ),
                                )

                                children.addAll(
                                    i,
                                    diaryElementChildNodes
                                        .filter {
                                            return@filter !it.value.isNullOrEmpty()
                                        },
                                )
                            }
                        }
                    }
                    // The node is read again at index i after splitting, so nodeStart moves past
                    // only the first piece. The next pieces are checked on later iterations.
                    // Example: "hello world" with a span over 6..11 becomes "hello " and a styled
                    // "world". At i=1, "world" matches again as a whole-node case, so every
                    // resolver must be idempotent.
                    val node = children[i]
                    LogUtil.d(PARSER_LOG_TAG, "Resolved:${nodeStart} chars, After loop child length:${children.size}")
                    // Moves the offset past the piece now at index i. That piece's start is
                    // nodeStart, whether the child was split or not.
                    nodeStart += node.value?.length ?: 0
                    i++
                }
            }
        }
    }

    protected fun enableParagraphEditFeature(awesomeEditText: AwesomeEditText) {
        // Enabling the field allows editing and focus again.
        awesomeEditText.isEnabled = true
    }

    protected fun disableParagraphEditFeature(awesomeEditText: AwesomeEditText) {
        // A disabled field cannot be focused or typed into.
        awesomeEditText.isEnabled = false
    }

    /**
     * Subclasses map an element to its edit field, or return null when it has none.
     */
    abstract fun getEditTextByTextElement(element: DiaryElement): AwesomeEditText?

    abstract fun addInputHint(id: String, hint: String)

    /**
     * Always returns false, so backspace is still handled by the field after any merge done here.
     * Only ACTION_UP is filtered out; a down event or a null event goes ahead.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event != null && event.action == KeyEvent.ACTION_UP) {
                return false
            }
            val editText = v as AwesomeEditText
            val text = editText.text
            val cursorIndex = editText.selectionStart
            val elementId = editText.tag.toString()
            val targetNode = virtualNodeMap[elementId]
            // A field with no matching instance is left to the default handling.
            val targetInstance = instanceMap[elementId] ?: return false

            // Backspace at the very start of a non-title field, with nothing selected, merges it
            // into the previous text element. A title is never merged backward.
            if (cursorIndex == 0 && editText.selectionEnd == 0 && targetNode?.tag != DiaryElementTag.TITLE) {
                // For the first element, the previous index is -1; the null check below covers a
                // position with no element.
                val currentElementIndex = editor.getElementRenderPosition(elementId)
                val previousElementIndex = currentElementIndex - 1
                val previousElement = editor.getElementByPosition(previousElementIndex)
                // With no previous element, or when it is not text or has no edit field, nothing
                // is merged.
                if (previousElement == null) {
                    return false
                } else {
                    if (!DiaryHelper.isTextElement(previousElement)) {
                        return false
                    }
                    val previousElementEditText = editor.getTextElementEditText(previousElement)
                    if (previousElementEditText == null) {
                        return false
                    } else {
                        // The length is taken before inserting, so the cursor lands where the two
                        // texts meet. Example: "abc" plus "de" gives "abcde" with the cursor at 3.
                        val previousTextLength = previousElementEditText.text.toString().length
                        if (previousElementEditText.text.toString()
                                .isEmpty() && previousElement.tag != DiaryElementTag.TITLE
                        ) {
                            // An empty previous non-title element is removed instead, and the
                            // current field stays as it is.
                            editor.remove(previousElement)
                            return false
                        } else if (text.toString().isNotEmpty()) {
                            // The merged-away element counts as zero characters before its text
                            // moves up, so the limit never sees that text twice.
                            notifyTextChange(elementId, 0)
                            previousElementEditText.text?.insert(previousElementEditText.text.toString().length, text)
                        }
                        // The field's listeners are detached before its root view is removed
                        // through the base class.
                        editText.removeEventListener()
                        super.remove(targetInstance.root)
                        // Focus and cursor move to the previous field, so typing continues there.
                        previousElementEditText.requestFocus()
                        previousElementEditText.setSelection(previousTextLength)
                    }
                }
            }
        }

        return false
    }

    companion object {
        /**
         * Log tag used for all span parsing and style merge output in this class.
         */
        private const val PARSER_LOG_TAG = "DiaryParser"
    }
}
