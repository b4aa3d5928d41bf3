/*
 * Wraps the Retrofit AuthService for login, registration and password reset. The service is
 * created when the object is first used and is shared by all calls. The suspend methods unwrap
 * their Call with await. secureLogin hands back the raw Call instead.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.AuthService
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.pojo.RegisterForm
import com.quatavel.awesomediary.pojo.ResetPasswordForm
import com.quatavel.awesomediary.vo.UserVO
import retrofit2.Call

object AuthApi {
    private val authService = ServiceCreator.create(AuthService::class.java)
    suspend fun login(phone: String, password: String): UserVO {
        return authService.login(phone, password).await()
    }

    /**
     * Expects a password the caller has already encrypted. The Call is not executed here.
     */
    fun secureLogin(phone: String, encryptedPassword: String): Call<UserVO> {
        return authService.secureLogin(phone, encryptedPassword)
    }

    /**
     * Returns no value; only completion matters.
     */
    suspend fun register(form: RegisterForm) {
        return authService.register(form).await()
    }

    suspend fun resetPassword(form: ResetPasswordForm) {
        return authService.reset(form).await()
    }

}
