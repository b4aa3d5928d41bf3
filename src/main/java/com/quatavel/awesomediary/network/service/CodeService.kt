package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.pojo.SMSForm

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CodeService {


    /**
     * Get verification code by SMS
     * @param form SMS form
     */
    @POST("sms-code")
    fun getSMSCode(@Body form: SMSForm): Call<Unit>
}
