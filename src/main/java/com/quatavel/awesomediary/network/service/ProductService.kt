package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.vo.PagingResponse
import com.quatavel.awesomediary.vo.ProductVO

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductService {

    /**
     * Query products
     * @param current Current page index
     * @param size    Page size
     */
    @GET("product/list")
    fun query(@Query("current") current: Int, @Query("size") size: Int): Call<PagingResponse<ProductVO>>
}
