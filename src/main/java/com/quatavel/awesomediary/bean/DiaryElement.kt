/*
 * Diary element: tag, style, optional value and styled children.
 */
package com.quatavel.awesomediary.bean

import com.google.gson.annotations.Expose

data class DiaryElement(
    @Expose var tag: DiaryElementTag,
    var id: String,
    @Expose var value: String? = null,
    @Expose var style: DiaryElementStyle,
    @Expose var children: ArrayList<DiaryElementChildNode>? = null
)
