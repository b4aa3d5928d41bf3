/*
 * Holds one divider choice: its id, a value, and the roleId checked before it can be picked.
 */
package com.quatavel.awesomediary.component.dividerdialog

data class Divider(val id: String, val value: String, val roleId: Long)
