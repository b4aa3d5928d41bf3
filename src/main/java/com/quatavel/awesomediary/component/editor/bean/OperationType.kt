/*
 * Kinds of Operation: text color, a reset to normal, make and cancel pairs for five styles,
 * alignment, margins, line spacing, and element add or delete.
 */
package com.quatavel.awesomediary.component.editor.bean

enum class OperationType {
    SET_TEXT_COLOR,
    MAKE_TEXT_NORMAL,
    MAKE_TEXT_BOLD,
    CANCEL_TEXT_BOLD,
    MAKE_TEXT_ITALIC,
    CANCEL_TEXT_ITALIC,
    MAKE_TEXT_UNDERLINE,
    CANCEL_TEXT_UNDERLINE,
    MAKE_TEXT_STRIKETHROUGH,
    CANCEL_TEXT_STRIKETHROUGH,
    MAKE_TEXT_EMPHASIS,
    CANCEL_TEXT_EMPHASIS,
    ALIGN_LEFT,
    ALIGN_CENTER,
    ALIGN_RIGHT,
    SET_MARGIN_TOP,
    SET_MARGIN_BOTTOM,
    SET_LINE_SPACING,
    ADD_ELEMENT,
    DELETE_ELEMENT
}
