/*
 * One selectable separator image, given by a file path or a bitmap.
 */
package com.quatavel.awesomediary.component.separatordialog

import android.graphics.Bitmap

data class Separator(val id: String, val path: String?, val bitmap: Bitmap?, var checked: Boolean)
