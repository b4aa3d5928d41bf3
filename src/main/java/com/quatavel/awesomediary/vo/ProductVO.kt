/*
 * Describes a product with its size and role id, plus a list of SpuVO entries.
 */
package com.quatavel.awesomediary.vo

data class ProductVO(val id: Long, val name: String, val description: String, val size: Long, val roleId: Long,val list: List<SpuVO>)
