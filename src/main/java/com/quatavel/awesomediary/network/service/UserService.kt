package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.vo.UserVO

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface UserService {

    /**
     * Get user
     * @param id User remote id
     */
    @GET("user/{id}")
    fun get(@Path("id") id: Long): Call<UserVO>

    /**
     * Update user
     * @param id      User remote id
     * @param name    User display name
     * @param avatar  User avatar
     */
    @Multipart
    @PUT("user/{id}")
    fun update(@Path("id") id: Long, @Part("gender") gender: RequestBody, @Part("name") name: RequestBody? = null, @Part avatar: MultipartBody.Part? = null): Call<UserVO>
}
