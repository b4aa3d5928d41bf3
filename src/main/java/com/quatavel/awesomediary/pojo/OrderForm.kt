/*
 * Holds productId and spuId as Long values, plus source and type strings.
 */
package com.quatavel.awesomediary.pojo

data class OrderForm(
    val productId: Long,
    val spuId: Long,
    val source: String,
    val type:String,

)
