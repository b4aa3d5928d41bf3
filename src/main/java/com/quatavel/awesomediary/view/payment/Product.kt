/*
 * Holds one purchasable product for the payment screen, with its SPU list and card resource id.
 */
package com.quatavel.awesomediary.view.payment

import java.util.LinkedList

data class Product(
    var id: Long = 0L,
    var name: String = "",
    var description: String = "",
    var size: Long = -1L,
    var roleId: Long = -1L,
    var list: MutableList<Spu> = LinkedList(),
    var cardResourceId: Int = 0
)
