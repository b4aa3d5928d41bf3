/*
 * Identifies which home menu entry is selected.
 */
package com.quatavel.awesomediary.view.home

enum class MenuOption{
    ALL,COLLECTED
}
