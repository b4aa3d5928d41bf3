/*
 * Submits a feedback form through FeedbackService, switching to the IO dispatcher so callers on
 * any thread can suspend on it.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.FeedbackService
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.pojo.FeedbackForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FeedbackApi {

    /**
     * Created once, on first access to the object.
     */
    private val feedbackService = ServiceCreator.create(FeedbackService::class.java)

    suspend fun insert(form: FeedbackForm) = withContext(Dispatchers.IO) {
        feedbackService.insert(form).await()
    }
}
