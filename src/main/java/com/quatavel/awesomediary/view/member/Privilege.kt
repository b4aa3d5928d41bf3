/*
 * Immutable row data for one privilege, whose resourceId names a drawable.
 */
package com.quatavel.awesomediary.view.member

import androidx.annotation.DrawableRes

data class Privilege(
    val id: Int,
    val name: String,
    val intro: String,
    @DrawableRes val resourceId: Int
)
