/*
 * Turns a Retrofit Call into a suspending function: await enqueues it and resumes the coroutine
 * from whichever callback fires. Status 200 returns the body; other statuses throw
 * InternalServerException holding the parsed JSON error body; network failures rethrow the
 * original Throwable.
 */
package com.quatavel.awesomediary.extension

import com.quatavel.awesomediary.exception.InternalServerException
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.vo.ErrorVO
import com.google.gson.Gson
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun <T> Call<T>.await(): T = suspendCoroutine { continuation ->
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            try {
                val res = response.body()
                // Only exactly 200 counts as success, so 201 or 204 go to the error branch.
                if (response.code() == 200) {
                    continuation.resume(res as T)
                } else {
                    val error = Gson().fromJson(response.errorBody()?.string(), ErrorVO::class.java)
                    LogUtil.d("Quatavel", "request failed, caught error:$error")
                    continuation.resumeWithException(InternalServerException(error))
                }
            } catch (e: Exception) {
                LogUtil.e("Quatavel", "response handle caught Exception:$e")
                continuation.resumeWithException(SocketTimeoutException())
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    })
}
