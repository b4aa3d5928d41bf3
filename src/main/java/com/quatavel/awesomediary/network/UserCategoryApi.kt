/*
 * Reads the user's categories and saves a UserCategoryForm through UserCategoryService; exceptions
 * from await reach the caller.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.network.service.UserCategoryService
import com.quatavel.awesomediary.pojo.UserCategoryForm

object UserCategoryApi {

    private val userCategoryService = ServiceCreator.create(UserCategoryService::class.java)

    suspend fun get() = userCategoryService.get().await()

    /**
     * Named save here, but sent through the service's update method.
     */
    suspend fun save(form: UserCategoryForm) = userCategoryService.update(form).await()
}
