/*
 * Creates and cancels orders through OrderService; both calls suspend on the caller's dispatcher
 * and pass any exception from await straight to the caller.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.OrderService
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.pojo.OrderForm

object OrderApi {

    private val orderService = ServiceCreator.create(OrderService::class.java)

    suspend fun create(form: OrderForm) = orderService.create(form).await()

    suspend fun cancel(id: Long) = orderService.cancel(id).await()
}
