package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.pojo.RegisterForm
import com.quatavel.awesomediary.pojo.ResetPasswordForm
import com.quatavel.awesomediary.vo.UserVO

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthService {

    /**
     * User register
     * @param form Register form
     */
    @POST("auth/register")
    fun register(@Body form: RegisterForm): Call<Unit>

    /**
     * User login
     * @param phone Phone
     * @param password User password
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun login(@Field("phone") phone: String, @Field("password") password: String): Call<UserVO>

    /**
     * User login with encrypted password
     * @param phone Phone
     * @param encryptedPassword Encrypted password
     */
    @GET("auth/secure-login")
    fun secureLogin(@Query("phone") phone: String, @Query("encryptedPwd") encryptedPassword: String): Call<UserVO>

    /**
     * Reset user password
     * @param form Reset form
     */
    @POST("auth/reset-pwd")
    fun reset(@Body form: ResetPasswordForm): Call<Unit>
}
