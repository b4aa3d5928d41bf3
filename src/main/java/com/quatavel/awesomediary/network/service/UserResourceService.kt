package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.pojo.UserResourceDeleteForm
import com.quatavel.awesomediary.vo.PagingResponse
import com.quatavel.awesomediary.vo.UserResourceVO

import kotlin.Unit

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserResourceService {

    /**
     * Delete one or more user resource
     * @param form User resource delete form
     */
    @HTTP(method = "DELETE", path = "user-resource", hasBody = true)
    fun delete(@Body form: UserResourceDeleteForm): Call<Unit>

    /**
     * Upload user resource, the unique id as the user generated id in local storage
     * @param type        User resource type
     * @param uniqueId    User generate id
     */
    @Multipart
    @POST("user-resource")
    fun upload(@Part("type") type: RequestBody, @Part("uniqueId") uniqueId: RequestBody, @Part file: MultipartBody.Part): Call<Unit>

    /**
     * Query user resources
     * @param current Current page index
     * @param size    Page size
     * @param type    User resource type
     */
    @GET("user-resource/list")
    fun query(@Query("current") current: Long, @Query("size") size: Long, @Query("type") type: Int? = null): Call<PagingResponse<UserResourceVO>>
}
