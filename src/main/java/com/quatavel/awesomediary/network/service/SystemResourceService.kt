package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.vo.PagingResponse
import com.quatavel.awesomediary.vo.SystemResourceDTO

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SystemResourceService {

    /**
     * Query system resources
     * @param type    System resource type
     * @param current Current page index
     * @param size    Page size
     */
    @GET("system-resource/list")
    fun query(@Query("type") type: Int, @Query("current") current: Int, @Query("size") size: Int): Call<PagingResponse<SystemResourceDTO>>
}
