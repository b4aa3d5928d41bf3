package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.pojo.UserCategoryForm
import com.quatavel.awesomediary.vo.SynchronizeInfoVO
import com.quatavel.awesomediary.vo.UserCategoryVO

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserCategoryService {

    /**
     * Get current user categories
     */
    @GET("user-category")
    fun get(): Call<UserCategoryVO>

    /**
     * Update user category
     * @param form User category form
     */
    @POST("user-category")
    fun update(@Body form: UserCategoryForm): Call<SynchronizeInfoVO>
}
