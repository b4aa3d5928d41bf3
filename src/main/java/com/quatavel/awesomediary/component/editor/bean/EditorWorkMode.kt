/*
 * Whether the editor opens a diary for reading or for writing.
 */
package com.quatavel.awesomediary.component.editor.bean

enum class EditorWorkMode {
    READER, WRITER
}
