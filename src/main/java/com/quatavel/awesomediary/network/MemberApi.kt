/*
 * Fetches member data through MemberService, either for a given member id or through the endpoint
 * that takes no parameters.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.MemberService
import com.quatavel.awesomediary.network.service.ServiceCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MemberApi {

    private val memberService = ServiceCreator.create(MemberService::class.java)

    // Any failure while fetching is reported as null.
    suspend fun get(memberId: Long) = withContext(Dispatchers.IO) {
        try {
            memberService.get(memberId).await()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike the id overload, this runs on the caller's dispatcher and lets any exception reach
     * the caller.
     */
    suspend fun get() = memberService.get().await()
}
