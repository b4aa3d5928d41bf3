/*
 * Event data class carrying one MenuOption; equal events share the same option.
 */
package com.quatavel.awesomediary.event

import com.quatavel.awesomediary.view.home.MenuOption

data class MenuOptionChangeEvent(val option: MenuOption)
