/*
 * Lists, uploads and deletes a user's resources through UserResourceService. Uploads look up the
 * local file by the resource's unique id and send it as multipart parts on the IO dispatcher.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.entity.UserResource
import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.network.service.UserResourceService
import com.quatavel.awesomediary.pojo.UserResourceDeleteForm
import com.quatavel.awesomediary.util.FileUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object UserResourceApi {

    private val userResourceService = ServiceCreator.create(UserResourceService::class.java)

    suspend fun query(current: Long, size: Long, type: Int? = null) =
        userResourceService.query(current, size, type).await()

    suspend fun upload(resource: UserResource) = withContext(Dispatchers.IO) {
        // The unique id serves both as the lookup key for the local file and as the uploaded
        // file's name.
        val fileName = resource.uniqueId
        val type = resource.type
        // If FileUtil has no file for this id, nothing is sent and upload returns null.
        val contentUri =
            FileUtil.getUserResource(fileName) ?: return@withContext null
        // The Uri from FileUtil must have a path; a null path throws NullPointerException.
        val requestFile =
            RequestBody.create(MediaType.get("image/*"), File(contentUri.path!!))
        val body =
            MultipartBody.Part.createFormData("file", fileName, requestFile)
        val typeRequestBody =
            RequestBody.create(
                MediaType.get("text/plain"),
                type.toString()
            )
        val fileNameRequestBody =
            RequestBody.create(
                MediaType.get("text/plain"),
                fileName
            )
        userResourceService.upload(typeRequestBody, fileNameRequestBody, body).await()
    }

    suspend fun delete(form: UserResourceDeleteForm) =
        userResourceService.delete(form).await()
}
