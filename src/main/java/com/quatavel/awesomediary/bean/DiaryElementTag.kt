/*
 * Six fixed element tags, with ordinals in declaration order from TITLE to DIVIDER.
 */
package com.quatavel.awesomediary.bean

enum class DiaryElementTag {
    TITLE,
    PARAGRAPH,
    IMAGE,
    TODO,
    QUOTE,
    DIVIDER
}
