/*
 * Queries system resources of one type, a page at a time, through SystemResourceService; type,
 * current page and size reach the service unchanged.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.network.service.SystemResourceService

object SystemResourceApi {

    private val systemResourceService = ServiceCreator.create(SystemResourceService::class.java)

    suspend fun query(type: Int, current: Int, size: Int) =
        systemResourceService.query(type, current, size).await()
}
