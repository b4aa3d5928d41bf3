package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.pojo.OrderForm
import com.quatavel.awesomediary.vo.TradeInformationVO

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface OrderService {

    /**
     * Create order
     * @param form Order form
     */
    @POST("order")
    fun create(@Body form: OrderForm): Call<TradeInformationVO>

    /**
     * Cancel order
     * @param id Trade id
     */
    @PUT("alipay/cancel/{id}")
    fun cancel(@Path("id") id: Long): Call<Unit>
}
