/*
 * Pairs a color's hex string with the integer color parsed from it.
 */
package com.quatavel.awesomediary.component.colordialog

data class ColorResource(
    val hex: String,
    val value: Int
)
