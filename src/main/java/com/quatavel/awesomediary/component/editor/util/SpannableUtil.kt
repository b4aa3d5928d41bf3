/*
 * Turns diary elements into styled Android text and edits the style spans on that text for the
 * rich-text editor. generateBuilderByElement joins an element's child values into one string,
 * applies the element's size, colour and text styles to the whole string, and for text elements
 * also applies each child's own colour and styles over that child's slice. The add and remove
 * helpers place or cut bold, italic, underline, strikethrough, colour and margin spans on a
 * character range. The isIn helpers and getCurrentTextColor report which styles are active at a
 * caret position. delete splits an Editable at an index and moves the surviving spans into a new
 * builder.
 */
package com.quatavel.awesomediary.component.editor.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryTextStyle
import com.quatavel.awesomediary.util.LogUtil

/**
 * Every add and remove helper returns this singleton, so calls on the same text can be chained,
 * e.g. addBoldSpan(b, 0, 3).addUnderlineSpan(b, 0, 3).
 */
object SpannableUtil {
    /**
     * Builds the text in two layers: spans covering the full length come from element.style, then,
     * only for text elements, spans from each child's style cover that child's own slice. Child
     * spans are added on top and never remove the element-wide ones, so both apply where they
     * overlap. An element with no children yields an empty builder with spans of length zero.
     */
    fun generateBuilderByElement(element: DiaryElement): SpannableStringBuilder {
        val raw = StringBuilder()
        // The child order used here must match the order of the offset walk below, because child
        // ranges are taken from positions in this joined string.
        element.children?.forEach { raw.append(it.value) }
        val length = raw.length
        val builder = SpannableStringBuilder(raw.toString())
        val elementStyle = element.style
        val color = elementStyle.color
        val textSize = elementStyle.textSize
        if (textSize != null) {
            // textSize is given in dp
            builder.setSpan(AbsoluteSizeSpan(textSize.toInt(), true), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        if (!color.isNullOrEmpty()) {
            // Color.parseColor needs a leading '#', so a bare value such as "ff0000" becomes
            // "#ff0000"; a value that already has '#' is used unchanged.
            val hexColor = if (!color.contains("#")) "#$color" else color
            addForegroundColorSpan(builder, 0, length, hexColor)
        }
        // DiaryTextStyle values other than the four handled here add no span.
        elementStyle.textStyle?.onEach { style ->
            when(style) {
                DiaryTextStyle.BOLD -> addBoldSpan(builder, 0, length)
                DiaryTextStyle.STRIKETHROUGH -> addStrikethroughSpan(builder, 0, length)
                DiaryTextStyle.UNDERLINE -> addUnderlineSpan(builder, 0, length)
                DiaryTextStyle.ITALIC -> addItalicSpan(builder, 0, length)
                else -> {}
            }
        }
        // if there's children style;
        // try to parse children style only for TEXT element
        if (DiaryHelper.isTextElement(element)) {
            var tail = 0
            element.children?.onEach { childNode ->
                val start: Int = tail
                // A child with a null value adds 0 to the offset, so it gets an empty range and
                // the next child starts at the same position.
                tail += childNode.value?.length ?: 0
                val end: Int = tail
                val childStyle = childNode.style
                // A child with no style keeps only the element-wide spans over its slice.
                if (childStyle != null) {
                    val childColor = childStyle.color
                    if (childColor != null) {
                        val hexColor = if (childColor.contains("#")) childColor else "#$childColor"
                        addForegroundColorSpan(builder, start, end, hexColor)
                    }
                    childStyle.textStyle?.onEach { style ->
                        when(style) {
                            DiaryTextStyle.BOLD -> addBoldSpan(builder, start, end)
                            DiaryTextStyle.STRIKETHROUGH -> addStrikethroughSpan(builder, start, end)
                            DiaryTextStyle.UNDERLINE -> addUnderlineSpan(builder, start, end)
                            DiaryTextStyle.ITALIC -> addItalicSpan(builder, start, end)
                            else -> {}
                        }
                    }
                }

            }
        }
        return builder
    }


    fun addAbsoluteSizeSpan(builder: Spannable, start: Int, end: Int, size: Int): SpannableUtil {
        // The true argument makes size a dp value rather than a pixel value.
        builder.setSpan(AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return this
    }

    fun addBoldSpan(builder: Spannable, start: Int, end: Int): SpannableUtil {
        // SPAN_INCLUSIVE_INCLUSIVE makes text typed at either edge of the range bold as well; the
        // other add helpers use the same flag.
        builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return this
    }

    /**
     * Removes bold from [start, end) and keeps bold on the parts of each bold span outside that
     * range. For example, bold [2, 8) with a range of [4, 6) leaves bold on [2, 4) and [6, 8).
     */
    fun removeBoldSpan(builder: Spannable, start: Int, end: Int): SpannableUtil {
        // All StyleSpans are fetched, but only those whose style is BOLD are changed, so italic
        // StyleSpans on the same text stay as they are.
        val spans = builder.getSpans(0, builder.toString().length, StyleSpan::class.java)
        for (span in spans) {
            if (span.style == Typeface.BOLD) {
                val spanStart = builder.getSpanStart(span)
                val spanEnd = builder.getSpanEnd(span)
                if (spanStart == start && spanEnd == end) {//正好选中删除
                    builder.removeSpan(span)
                } else if (spanStart <= start && spanEnd >= end) { //在范围内的删除 ,然后在头尾补上该补的span
                    builder.removeSpan(span)
                    // The left piece is INCLUSIVE_EXCLUSIVE and the right piece
                    // EXCLUSIVE_INCLUSIVE, so text later typed at start or at end, the edges of
                    // the cleared range, does not join either piece and stays plain.
                    builder.setSpan(StyleSpan(Typeface.BOLD), spanStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(StyleSpan(Typeface.BOLD), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                } else if (spanStart < end && spanEnd > start) { // partly selected, or inside the selection: only the parts outside it stay
                    builder.removeSpan(span)
                    if (spanStart < start) builder.setSpan(StyleSpan(Typeface.BOLD), spanStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    if (spanEnd > end) builder.setSpan(StyleSpan(Typeface.BOLD), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        }
        return this
    }

    fun addItalicSpan(builder: Spannable, start: Int, end: Int): SpannableUtil {
        builder.setSpan(StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return this
    }

    /**
     * Same splitting rules as removeBoldSpan, applied only to StyleSpans whose style is ITALIC.
     */
    fun removeItalicSpan(builder: Spannable, start: Int, end: Int): SpannableUtil {
        val spans = builder.getSpans(0, builder.toString().length, StyleSpan::class.java)
        for (span in spans) {
            if (span.style == Typeface.ITALIC) {
                val spanStart = builder.getSpanStart(span)
                val spanEnd = builder.getSpanEnd(span)
                if (spanStart == start && spanEnd == end) {
                    builder.removeSpan(span)
                } else if (spanStart <= start && spanEnd >= end) {
                    builder.removeSpan(span)
                    builder.setSpan(StyleSpan(Typeface.ITALIC), spanStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(StyleSpan(Typeface.ITALIC), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                } else if (spanStart < end && spanEnd > start) { // partly selected, or inside the selection: only the parts outside it stay
                    builder.removeSpan(span)
                    if (spanStart < start) builder.setSpan(StyleSpan(Typeface.ITALIC), spanStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    if (spanEnd > end) builder.setSpan(StyleSpan(Typeface.ITALIC), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        }
        return this
    }

    fun addUnderlineSpan(builder: Spannable, start: Int, end: Int): SpannableUtil {
        builder.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return this
    }

    /**
     * Same splitting rules as removeBoldSpan; no style check is needed because every UnderlineSpan
     * counts.
     */
    fun removeUnderlineSpan(builder: Spannable, start: Int, end: Int): SpannableUtil {
        val spans = builder.getSpans(0, builder.toString().length, UnderlineSpan::class.java)
        for (span in spans) {
            val spanStart = builder.getSpanStart(span)
            val spanEnd = builder.getSpanEnd(span)
            if (spanStart == start && spanEnd == end) {
                builder.removeSpan(span)
            } else if (spanStart <= start && spanEnd >= end) {
                builder.removeSpan(span)
                builder.setSpan(UnderlineSpan(), spanStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(UnderlineSpan(), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            } else if (spanStart < end && spanEnd > start) { // partly selected, or inside the selection: only the parts outside it stay
                builder.removeSpan(span)
                if (spanStart < start) builder.setSpan(UnderlineSpan(), spanStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                if (spanEnd > end) builder.setSpan(UnderlineSpan(), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return this
    }

    fun addStrikethroughSpan(builder: Spannable, start: Int, end: Int): SpannableUtil {
        builder.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return this
    }

    /**
     * Same splitting rules as removeUnderlineSpan, applied to StrikethroughSpan.
     */
    fun removeStrikethroughSpan(builder: Spannable, start: Int, end: Int): SpannableUtil {
        val spans = builder.getSpans(0, builder.toString().length, StrikethroughSpan::class.java)
        for (span in spans) {
            val spanStart = builder.getSpanStart(span)
            val spanEnd = builder.getSpanEnd(span)
            if (spanStart == start && spanEnd == end) {
                builder.removeSpan(span)
            } else if (spanStart <= start && spanEnd >= end) {
                builder.removeSpan(span)
                builder.setSpan(StrikethroughSpan(), spanStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(StrikethroughSpan(), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            } else if (spanStart < end && spanEnd > start) { // partly selected, or inside the selection: only the parts outside it stay
                builder.removeSpan(span)
                if (spanStart < start) builder.setSpan(StrikethroughSpan(), spanStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                if (spanEnd > end) builder.setSpan(StrikethroughSpan(), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return this
    }

    /**
     * Add ForegroundColorSpan from builder string, Support # included hex string only;
     * @param builder SpannableStringBuilder
     * @param start from which
     * @param end to which
     * @param hexColor hex color (with #) to set
     */
    fun addForegroundColorSpan(builder: Spannable, start: Int, end: Int, hexColor: String): SpannableUtil {
        builder.setSpan(ForegroundColorSpan(Color.parseColor(hexColor)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return this
    }

    /**
     * Takes an already parsed colour int, which lets delete copy a span's foregroundColor without
     * turning it back into a string.
     */
    fun addForegroundColorSpan(builder: Spannable, start: Int, end: Int, color: Int): SpannableUtil {
        builder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return this
    }

    /**
     * Only spans whose colour equals color are changed, and only when they match [start, end)
     * exactly or fully contain it. Spans that only partly overlap the range, or spans of another
     * colour, are left in place.
     */
    fun removeForegroundColorSpan(builder: Spannable, start: Int, end: Int, color: Int): SpannableUtil {
        val spans = builder.getSpans(0, builder.toString().length, ForegroundColorSpan::class.java)
        for (span in spans) {
            val spanStart = builder.getSpanStart(span)
            val spanEnd = builder.getSpanEnd(span)
            if (spanStart == start && spanEnd == end && span.foregroundColor == color) {
                builder.removeSpan(span)
            } else if (spanStart <= start && spanEnd >= end && span.foregroundColor == color) {
                builder.removeSpan(span)
                builder.setSpan(ForegroundColorSpan(color), spanStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(color), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return this
    }

    /**
     * The margin runs from start to the current end of the text.
     * LeadingMarginSpan.Standard(margin, 0) indents only the first line of each paragraph it
     * covers, by margin pixels.
     */
    fun addLeadingMarginSpan(builder: Spannable, margin: Int, start: Int): SpannableUtil {
        builder.setSpan(LeadingMarginSpan.Standard(margin, 0), start, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return this
    }

    /**
     * Returns Color.BLACK when no colour span covers current. When several do, the last match in
     * the array from getSpans wins, because each match overwrites color.
     */
    fun getCurrentTextColor(builder: Editable, current: Int): Int {
        val spans = builder.getSpans(0, builder.toString().length, ForegroundColorSpan::class.java)
        var color = Color.BLACK
        for (span in spans) {
            val spanStart = builder.getSpanStart(span)
            val spanEnd = builder.getSpanEnd(span)
            // The closed comparison counts a caret right after a span's last character: span [2,
            // 5) matches current 5.
            if (spanStart <= current && current <= spanEnd) color = span.foregroundColor
        }
        return color
    }

    /**
     * Whether current lies inside a bold span depends on each span's flags: an inclusive start
     * allows current == spanStart, and an inclusive end allows current == spanEnd. For example, an
     * INCLUSIVE_EXCLUSIVE span [2, 5) matches 2 to 4 but not 5. Results from all bold spans are
     * ORed together.
     */
    fun isInBoldSpanRange(builder: Spannable, current: Int): Boolean {
        val spans = builder.getSpans(0, builder.toString().length, StyleSpan::class.java)
        var isInBold = false
        for (span in spans) {
            if (span.style == Typeface.BOLD) {
                val spanStart = builder.getSpanStart(span)
                val spanEnd = builder.getSpanEnd(span)
                // Flags are compared as a whole value, so a span whose flags carry extra bits,
                // such as a priority, matches no branch and is ignored.
                when (builder.getSpanFlags(span)) {
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE -> {
                        isInBold = spanStart <= current && current < spanEnd || isInBold
                    }
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE -> {
                        isInBold = spanStart <= current && current <= spanEnd || isInBold
                    }
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE -> {
                        // An exclusive start is modelled as spanStart + 1: an EXCLUSIVE_EXCLUSIVE
                        // span [2, 5) matches only 3 and 4.
                        isInBold = spanStart + 1 <= current && current < spanEnd || isInBold
                    }
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE -> {
                        isInBold = spanStart + 1 <= current && current <= spanEnd || isInBold
                    }
                    else -> {}
                }
            }
        }
        return isInBold
    }

    /**
     * Same flag-based test as isInBoldSpanRange, applied to ITALIC StyleSpans.
     */
    fun isInItalicSpanRange(builder: Spannable, current: Int): Boolean {
        val spans = builder.getSpans(0, builder.toString().length, StyleSpan::class.java)
        var isInItalic = false
        for (span in spans) {
            if (span.style == Typeface.ITALIC) {
                val spanStart = builder.getSpanStart(span)
                val spanEnd = builder.getSpanEnd(span)
                when (builder.getSpanFlags(span)) {
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE -> {
                        isInItalic = spanStart <= current && current < spanEnd || isInItalic
                    }
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE -> {
                        isInItalic = spanStart <= current && current <= spanEnd || isInItalic
                    }
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE -> {
                        isInItalic = spanStart + 1 <= current && current < spanEnd || isInItalic
                    }
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE -> {
                        isInItalic = spanStart + 1 <= current && current <= spanEnd || isInItalic
                    }
                    else -> {}
                }
            }
        }
        return isInItalic
    }

    fun isInUnderlineSpanRange(builder: Spannable, current: Int) : Boolean{
        return isInTargetSpanRange(builder, current, UnderlineSpan::class.java)
    }

    fun isInStrikethroughSpanRange(builder: Spannable, current: Int) : Boolean {
        return isInTargetSpanRange(builder, current, StrikethroughSpan::class.java)
    }

    /**
     * Generic form of the flag-based test for span classes that need no style filter; it has the
     * same inclusive and exclusive bounds as isInBoldSpanRange.
     */
    private fun<T: Any> isInTargetSpanRange(builder: Spannable, current: Int, clz: Class<T>): Boolean {
        val spans = builder.getSpans(0, builder.toString().length, clz)
        var isInSpan = false
        for (span in spans) {
            val spanStart = builder.getSpanStart(span)
            val spanEnd = builder.getSpanEnd(span)
            when (builder.getSpanFlags(span)) {
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE -> {
                    isInSpan = spanStart <= current && current < spanEnd || isInSpan
                }
                Spanned.SPAN_INCLUSIVE_INCLUSIVE -> {
                    isInSpan = spanStart <= current && current <= spanEnd || isInSpan
                }
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE -> {
                    isInSpan = spanStart + 1 <= current && current < spanEnd || isInSpan
                }
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE -> {
                    isInSpan = spanStart + 1 <= current && current <= spanEnd || isInSpan
                }
                else -> {}
            }
        }
        return isInSpan
    }

    /**
     * Splits the text at index: builder is cut down to [0, index), the character at index is
     * dropped, and the text after it is returned as a new builder with its spans moved. Trace with
     * "abcdef" and index 2: delIndex is 3, the returned text is "def", builder becomes "ab", and
     * "c" is gone.
     */
    fun delete(builder: Editable, index: Int): Editable {
        val text = builder.toString()
        val length = builder.toString().length
        val delIndex = index + 1
        // Clamping keeps substring within bounds: when index is the last position, delIndex equals
        // the length and the returned text is empty.
        val subIndex = if (delIndex > text.length) text.length else delIndex
        val afterDel = text.substring(subIndex)//获取删除后的字符串
        //因为可能删除部分已有Span的字符串,需要对Span重新进行布局
        //所以缓存一份
        val newBuilder = SpannableStringBuilder(afterDel)
        val styleSpans = builder.getSpans(0, length, StyleSpan::class.java)
        val underline = builder.getSpans(0, length, UnderlineSpan::class.java)
        val strikethrough = builder.getSpans(0, length, StrikethroughSpan::class.java)
        val color = builder.getSpans(0, length, ForegroundColorSpan::class.java)
        LogUtil.d("DiaryLog", "Delete methods for num:${color.size}")
        //重新对样式进行布局
        styleSpans.forEach { span ->
            val spanStart = builder.getSpanStart(span)
            val spanEnd = builder.getSpanEnd(span)
            // A span that covers delIndex (both ends inclusive) starts at 0 in the new text. In
            // the trace above, bold [1, 5) becomes [0, 2) over "de".
            if (spanStart <= delIndex && delIndex <= spanEnd) {
                newBuilder.setSpan(StyleSpan(span.style), 0, spanEnd - delIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } else if (spanStart >= delIndex && spanEnd >= delIndex) {
                // Every copied span is given SPAN_INCLUSIVE_INCLUSIVE, whatever flags the source
                // span had.
                newBuilder.setSpan(StyleSpan(span.style), spanStart - delIndex, spanEnd - delIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        underline.forEach { span ->
            val spanStart = builder.getSpanStart(span)
            val spanEnd = builder.getSpanEnd(span)
            if (spanStart <= delIndex && delIndex <= spanEnd) {
                // Underline, strikethrough and colour spans are moved with the same two rules and
                // go through the add helpers, which also set SPAN_INCLUSIVE_INCLUSIVE.
                SpannableUtil.addUnderlineSpan(newBuilder, 0, spanEnd - delIndex)
            } else if (spanStart >= delIndex && spanEnd >= delIndex) {
                SpannableUtil.addUnderlineSpan(newBuilder, spanStart - delIndex, spanEnd - delIndex)
            }
        }
        strikethrough.forEach { span ->
            val spanStart = builder.getSpanStart(span)
            val spanEnd = builder.getSpanEnd(span)
            if (spanStart <= delIndex && delIndex <= spanEnd) {
                SpannableUtil.addStrikethroughSpan(newBuilder, 0, spanEnd - delIndex)
            } else if (spanStart >= delIndex && spanEnd >= delIndex) {
                SpannableUtil.addStrikethroughSpan(newBuilder, spanStart - delIndex, spanEnd - delIndex)
            }
        }
        color.forEach { span ->
            val spanStart = builder.getSpanStart(span)
            val spanEnd = builder.getSpanEnd(span)
            if (spanStart <= delIndex && delIndex <= spanEnd) {
                // The colour is copied from the source span's foregroundColor int, so no hex
                // parsing takes place here.
                SpannableUtil.addForegroundColorSpan(newBuilder, 0, spanEnd - delIndex, span.foregroundColor)
            } else if (spanStart >= delIndex && spanEnd >= delIndex) {
                SpannableUtil.addForegroundColorSpan(newBuilder, spanStart - delIndex, spanEnd - delIndex, span.foregroundColor)
            }
        }
        // The source is truncated only after all spans have been read, because reading them from
        // builder after this point would give offsets from the shortened text.
        builder.delete(index, length)
        return newBuilder
    }
}
