/*
 * Lists the kinds of Action: opening dialogs or deleting an element.
 */
package com.quatavel.awesomediary.component.editor.bean

enum class ActionType {
    OPEN_BORDER_DIALOG,
    OPEN_COLOR_DIALOG,
    DELETE_ELEMENT,
    OPEN_DIVIDER_DIALOG
}
