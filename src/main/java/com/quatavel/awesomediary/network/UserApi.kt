/*
 * Updates and fetches a user profile through UserService, sending profile updates as multipart
 * parts with an optional avatar image file.
 */
package com.quatavel.awesomediary.network

import android.net.Uri
import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.network.service.UserService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object UserApi {

    private val userService = ServiceCreator.create(UserService::class.java)

    suspend fun update(userRemoteId: Long, gender: Boolean, name: String, avatarUri: Uri? = null) =
        withContext(Dispatchers.IO) {
            // The Boolean is sent as the plain text "true" or "false".
            val genderBody =
                RequestBody.create(
                    MediaType.get("text/plain"),
                    gender.toString()
                )
            val nameBody =
                RequestBody.create(
                    MediaType.get("text/plain"),
                    name
                )

            // Without an avatar, the avatar part is passed as null.
            if (avatarUri == null) {
                userService.update(userRemoteId, genderBody, nameBody, null).await()
            } else {
                // avatarUri must have a path; a Uri whose path is null throws NullPointerException
                // here.
                val requestFile =
                    RequestBody.create(MediaType.get("image/*"), File(avatarUri.path!!))
                // Keeps the text after the last slash, so "/cache/a.jpg" gives "a.jpg"; a path
                // with no slash stays whole, because lastIndexOf returns -1.
                val fileName = avatarUri.path!!.let { it.substring(it.lastIndexOf("/") + 1) }
                val body = MultipartBody.Part.createFormData("avatar", fileName, requestFile)
                userService.update(userRemoteId, genderBody, nameBody, body).await()
            }
        }

    suspend fun get(id: Long) = userService.get(id).await()
}
