/*
 * The five text styles that can be turned on or off.
 */
package com.quatavel.awesomediary.component.editor.bean

enum class TextStyle {
    BOLD, UNDERLINE, ITALIC, STRIKETHROUGH, EMPHASIS
}
