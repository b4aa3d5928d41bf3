/*
 * Child node of an element: a nullable value with a nullable child style.
 */
package com.quatavel.awesomediary.bean

import com.google.gson.annotations.Expose

data class DiaryElementChildNode(
    @Expose var value: String?,
    @Expose var style: DiaryElementChildStyle?
)
