/*
 * Queries a page of products through ProductService, passing the current page and page size
 * unchanged to the service.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.ProductService
import com.quatavel.awesomediary.network.service.ServiceCreator

object ProductApi {

    private val productService = ServiceCreator.create(ProductService::class.java)

    suspend fun query(current: Int, size: Int) = productService.query(current, size).await()

}
