/*
 * Adds the cached access token to every outgoing request. When a non-200 response carries an
 * invalid-token or access-denied error code, it logs in again with the cached phone and encrypted
 * password, stores the new token and member, posts a user change and replays the request once with
 * the new token. The token, password and phone live in fields loaded from the datastore at
 * construction and reloaded on each UserChangeEvent, so a re-login also refreshes them.
 */
package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.network.AuthApi
import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.repository.UserRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.vo.ErrorVO
import com.google.gson.Gson

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RequestInterceptor : Interceptor {

    companion object {

        private const val LOG_TAG = "RequestInterceptor"

        private const val TOKEN_HEADER_NAME = "Authorization"
    }

    /**
     * Header value for every request; it stays empty until a token is stored.
     */
    private var token = ""

    private var encryptedPassword = ""

    /**
     * Empty when the current user is the stranger id or has no local record.
     */
    private var phone = ""

    private val gson = Gson()

    init {
        // Registered before the first load so that later user changes refresh the cached fields.
        EventBus.getDefault().register(this)
        loadUserInformation()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Add token to request header
        val interceptRequest = request.newBuilder()
            .header(TOKEN_HEADER_NAME, token)
            .build()
        // Do request
        val interceptResponse = chain.proceed(interceptRequest)
        // Do interceptor when the response code is not success
        if (interceptResponse.code() != 200) {
            // The body can be read only once, so its text is kept in json and reused to rebuild
            // the response returned to the caller.
            try {
                val json = interceptResponse.body()?.string() ?: ""
                val error = gson.fromJson(json, ErrorVO::class.java)
                // Token error, secure login
                if (error.code == ErrorVO.INVALID_TOKEN_ERROR_CODE || error.code == ErrorVO.ACCESS_DENIED_ERROR_CODE) {
                    val resp = AuthApi.secureLogin(phone, encryptedPassword).execute()
                    // A null body skips the retry, and the rebuilt error response is returned
                    // instead.
                    resp.body()?.let { user ->
                        token = user.token
                        // Synchronous with database
                        runBlocking {
                            DatastoreUtil.setValue(AppPreferenceKeys.ACCESS_TOKEN, token)
                            val id = DatastoreUtil.getValue(
                                AppPreferenceKeys.CURRENT_USER,
                                User.STRANGER_ID
                            )
                            MemberRepository.save(user.member)
                            // Posted for the same current user id; when it is delivered on the
                            // main thread, this interceptor reloads its fields.
                            EventBus.getDefault().post(UserChangeEvent(id))
                        }
                        // Re request
                        return chain.proceed(interceptRequest.newBuilder().header(TOKEN_HEADER_NAME, token).build())
                    }
                }
                return interceptResponse.newBuilder()
                    .body(ResponseBody.create(interceptResponse.body()?.contentType(), json))
                    .build()
            } catch (e: Exception) {
                // Any parse or re-login failure is only logged, and the original response is
                // returned.
                LogUtil.e(LOG_TAG, "Interceptor serialize error:" + e.stackTraceToString())
            }
        }
        return interceptResponse
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleUserChangeEvent(event: UserChangeEvent) {
        loadUserInformation()
    }

    private fun loadUserInformation() {
        runBlocking {
            this@RequestInterceptor.token = DatastoreUtil.getValue(
                AppPreferenceKeys.ACCESS_TOKEN, ""
            )
            this@RequestInterceptor.encryptedPassword = DatastoreUtil.getValue(
                AppPreferenceKeys.ENCRYPTED_PASSWORD, ""
            )
            val id =
                DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            // 8888L stands for no current user
            if (id == User.STRANGER_ID) {
                this@RequestInterceptor.phone = ""
                return@runBlocking
            }
            this@RequestInterceptor.phone = UserRepository.getById(id)?.phone ?: ""
        }
    }
}
