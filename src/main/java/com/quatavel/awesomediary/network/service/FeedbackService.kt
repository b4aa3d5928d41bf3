/*
 * Declares a Retrofit endpoint that posts a feedback form as the JSON request body and expects no
 * response content.
 */
package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.pojo.FeedbackForm

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackService {

    /**
     * Insert feedback
     * @param form Feedback form
     */
    @POST("feedback")
    fun insert(@Body form: FeedbackForm): Call<Unit>
}
