/*
 * Four text style constants, with ordinals 0 to 3 in declaration order.
 */
package com.quatavel.awesomediary.bean

enum class DiaryTextStyle {
    BOLD,
    ITALIC,
    UNDERLINE,
    STRIKETHROUGH
}
