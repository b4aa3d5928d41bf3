/*
 * Wraps a list of non-null items of type T alongside a separate total count.
 */
package com.quatavel.awesomediary.vo

data class PagingResponse<T : Any>(val total: Long, val list: List<T>)
