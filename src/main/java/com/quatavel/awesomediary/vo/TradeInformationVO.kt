/*
 * Every field is nullable and defaults to null, so TradeInformationVO() builds an empty record.
 */
package com.quatavel.awesomediary.vo

data class TradeInformationVO(
    val method: String? = null,
    val detail: String? = null,
    val orderId: Long? = null
)
