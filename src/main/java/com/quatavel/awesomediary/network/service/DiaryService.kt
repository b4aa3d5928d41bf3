package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.pojo.DiaryForm
import com.quatavel.awesomediary.pojo.DiaryPatchForm
import com.quatavel.awesomediary.vo.DiaryVO
import com.quatavel.awesomediary.vo.PagingResponse
import com.quatavel.awesomediary.vo.SynchronizeInfoVO

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DiaryService {

    /**
     * Insert single diary
     * @param form Diary form
     */
    @POST("diary")
    fun insert(@Body form: DiaryForm): Call<SynchronizeInfoVO>

    /**
     * Update single diary
     * @param remoteId Diary id
     * @param form     Diary patch form
     */
    @PUT("diary/{id}")
    fun update(@Path("id") remoteId: Long, @Body form: DiaryPatchForm): Call<SynchronizeInfoVO>

    /**
     * Delete single diary
     * @param id Diary id
     */
    @DELETE("diary/{id}")
    fun delete(@Path("id") id: Long): Call<Unit>

    /**
     * Get single diary
     * @param id Diary id
     */
    @GET("diary/{id}")
    fun get(@Path("id") id: Long): Call<DiaryVO>

    /**
     * Query diaries
     * @param current Current page index
     * @param size    Page size
     * @param mapContent Map diary content to away
     * @param uidArr User generate uid array
     */
    @GET("diary/list")
    fun query(@Query("current") current: Long, @Query("size") size: Long, @Query("mapContent") mapContent: Boolean? = null, @Query("uidArr") uidArr: List<String>? = null): Call<PagingResponse<DiaryVO>>
}
