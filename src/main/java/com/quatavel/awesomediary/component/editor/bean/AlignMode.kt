/*
 * Horizontal text alignment choices: left, center or right.
 */
package com.quatavel.awesomediary.component.editor.bean

enum class AlignMode {
    LEFT, CENTER, RIGHT
}
