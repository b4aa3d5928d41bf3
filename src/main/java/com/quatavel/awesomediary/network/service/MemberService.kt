package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.vo.MemberVO

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface MemberService {

    /**
     * Get member of the current user
     */
    @GET("member")
    fun get(): Call<MemberVO>

    /**
     * Get member by id
     * @param id Member remote id
     */
    @GET("member/{id}")
    fun get(@Path("id") id: Long): Call<MemberVO>
}
