/*
 * Holds one home menu entry: its option plus three resource ids.
 */
package com.quatavel.awesomediary.view.home

data class MenuItem(
    val option: MenuOption,
    val name: Int,
    val activeResourceId: Int,
    val resourceId: Int
)
