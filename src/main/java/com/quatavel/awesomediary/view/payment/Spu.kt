/*
 * Holds one option's id, name, intro text, price string and day count.
 */
package com.quatavel.awesomediary.view.payment

data class Spu(
    var id: Long,
    var name: String,
    var intro: String,
    var price: String,
    var availableDay: Int
)
