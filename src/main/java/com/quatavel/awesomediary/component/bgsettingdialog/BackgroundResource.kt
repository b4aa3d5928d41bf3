/*
 * Describes one selectable diary background; the default roleId of 20 makes the list adapter show
 * no label.
 */
package com.quatavel.awesomediary.component.bgsettingdialog

import com.quatavel.awesomediary.bean.DiaryBackgroundType

data class BackgroundResource(
    val id: String = "",
    val type: DiaryBackgroundType,
    val value: String ?= null,
    val colorValue: Int = 0,
    val roleId: Long = 20L
)
