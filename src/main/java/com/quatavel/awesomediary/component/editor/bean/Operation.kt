/*
 * Pairs an OperationType with an optional payload of any type.
 */
package com.quatavel.awesomediary.component.editor.bean

data class Operation(val type: OperationType, val payload: Any?)
