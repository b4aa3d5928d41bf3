/*
 * Maps resource ids to local files and server URLs, and moves resource files between storage
 * areas, the network and a per-user editor workspace. Each id is split into its first
 * HASH_STOCK_LENGTH characters and the rest, which become a folder name and a file name under
 * either the external files dir (when media is mounted) or the internal filesDir, and lookups try
 * external first, then internal. Editor images flow in stages: save2TemporaryWorkspace compresses
 * them into the workspace, saveResourcesToLocalStorage moves the ones a diary references into the
 * user resource tree, and clearEditorTemporaryResources wipes what remains. Downloads write to a
 * ".temp" sibling and rename it into place, and migrate moves files filed under User.STRANGER_ID
 * into the current user's folder. Every user path embeds the current user id read from the
 * datastore, so results change when that stored value changes.
 */
package com.quatavel.awesomediary.util

import android.net.Uri
import android.os.Environment
import androidx.core.net.toFile
import com.bumptech.glide.Glide
import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.entity.UserResource
import com.quatavel.awesomediary.network.Configuration
import com.quatavel.awesomediary.repository.UserRepository
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import top.zibin.luban.Luban

object FileUtil {

    private const val SYSTEM_RESOURCE_ROOT_DIR_NAME = "system"

    private const val USER_RESOURCE_ROOT_DIR_NAME = "user"

    private const val RESOURCE_ROOT_DIR_NAME = "resource"

    private const val APP_TEMP_DIR_NAME = "temp"

    private const val AVATAR_ROOT_DIR_NAME = "avatar"

    /**
     * Every path and URL builder takes substring(0, HASH_STOCK_LENGTH), so ids shorter than two
     * characters throw StringIndexOutOfBoundsException.
     */
    private const val HASH_STOCK_LENGTH = 2

    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes; compressed images at or above this size are rejected by
     * save2TemporaryWorkspace.
     */
    private const val MAX_IMAGE_SIZE: Int = 1024 * 1024 * 5

    private const val SERVER_ASSETS_DIR_NAME = "assets"

    private const val WORKSPACE_TEMPORARY_FOLDER_NAME = "workspace_temp"

    /**
     * Evaluated once on first access, so a later mount or unmount is not seen for the rest of the
     * process.
     */
    private val isExternalStorageAvailable: Boolean by lazy {
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * forEachLine strips line terminators, so lines are joined with no separator, e.g. "a\nb"
     * comes back as "ab"; use closes the reader afterwards.
     */
    fun readRawResourceAsString(resourceId: Int): String {
        val inputStream: InputStream =
            AwesomeDiaryApplication.context.resources.openRawResource(resourceId)
        val builder = StringBuilder()
        BufferedReader(InputStreamReader(inputStream)).use { reader ->
            reader.forEachLine {
                builder.append(it)
            }
        }
        return builder.toString()
    }

    fun getApplicationTemporaryDirectory(): String {
        val path = getStorageRootDirectoryPath() + "/" + APP_TEMP_DIR_NAME
        val temp = File(path)
        if (!temp.exists()) {
            temp.mkdir()
        }
        return path
    }

    /**
     * The !! makes this throw if getExternalFilesDir returns null while media is reported as
     * mounted.
     */
    private fun getStorageRootDirectoryPath(): String =
        if (isExternalStorageAvailable) {
            AwesomeDiaryApplication.context.getExternalFilesDir(null)?.absolutePath!!
        } else {
            AwesomeDiaryApplication.context.filesDir.absolutePath
        }

    suspend fun getSystemResource(uniqueId: String): Uri? {
        return getResource(uniqueId, false)
    }

    suspend fun getUserResource(uniqueId: String): Uri? = getResource(uniqueId, true)

    /**
     * The return inside the inline with/let exits the whole function with the length; a missing
     * file, a null path or any exception yields 0L.
     */
    suspend fun getUserResourceFileSize(uniqueId: String): Long {
        return getUserResource(uniqueId)?.let {
            try {
                with(File(it.path!!)) {
                    if (exists()) {
                        return length()
                    }
                }
                0L
            } catch (e: Exception) {
                0L
            }
        } ?: 0L
    }

    /**
     * Search order for user resources is external final copy, external workspace copy, internal
     * final copy, internal workspace copy; system resources try external then internal. The first
     * existing file wins, and null means no root holds it.
     */
    private suspend fun getResource(
        id: String,
        isUserResource: Boolean
    ): Uri? {
        val relativeFilePath = getUserResourceRelativePath(id)
        // User resources fall back to the editor's temporary workspace copy
        val workspaceTemporaryFilePath = getTemporaryUserResourceRelativePath(id)
        val systemFilePath = getSystemResourceRelativePath(id)
        if (isExternalStorageAvailable) {
            val externalRoot = AwesomeDiaryApplication.context.getExternalFilesDir(null)?.absolutePath
            if (isUserResource) {
                with(File(externalRoot + relativeFilePath)) {
                    if (exists()) {
                        return Uri.fromFile(this)
                    }
                }
                with(File(externalRoot + workspaceTemporaryFilePath)) {
                    if (exists()) {
                        return Uri.fromFile(this)
                    }
                }
            } else {
                with(File(externalRoot + systemFilePath)) {
                    if (exists()) {
                        return Uri.fromFile(this)
                    }
                }
            }
        }
        // Internal storage is checked even when external storage is available, as the fallback
        // root.
        AwesomeDiaryApplication.context.filesDir.absolutePath.let {
            if (isUserResource) {
                with(File(it + relativeFilePath)) {
                    if (exists()) {
                        return Uri.fromFile(this)
                    }
                }
                with(File(it + workspaceTemporaryFilePath)) {
                    if (exists()) {
                        return Uri.fromFile(this)
                    }
                }
            } else {
                with(File(it + systemFilePath)) {
                    if (exists()) {
                        return Uri.fromFile(this)
                    }
                }
            }
        }
        return null
    }

    /**
     * Deletes only the first match found by getResource, so for a user resource this is the final
     * copy when one exists rather than the workspace copy; false when nothing is found.
     */
    suspend fun deleteResource(
        id: String,
        isUserResource: Boolean
    ): Boolean =
        withContext(Dispatchers.Default) {
            getResource(id, isUserResource)?.let {
                return@withContext it.toFile().delete()
            }
            return@withContext false
        }

    /**
     * Mutates the caller's list: resources whose compressed image is too large are removed from
     * it. Returns true only when none were rejected, e.g. three images where one compresses to 6
     * MB leave two in the list and return false.
     */
    suspend fun save2TemporaryWorkspace(userResources: ArrayList<UserResource>): Boolean =
        withContext(Dispatchers.IO) {
            val ineligibleResources = arrayListOf<UserResource>()
            for (resource in userResources) {
                with(resource) {
                    // compressSingleFile returns a new compressed file; the original at
                    // localAbsolutePath is left untouched.
                    val compressedImage = compressSingleFile(localAbsolutePath)
                    /**
                     * If image size reaches MAX_IMAGE_SIZE, it is removed from the list.
                     */
                    if (compressedImage.length() >= MAX_IMAGE_SIZE) {
                        ineligibleResources.add(this)
                        continue
                    }
                    // Workspace copies are keyed by the whole uniqueId under the current user, so
                    // saveResourcesToLocalStorage can later find them by the same id.
                    val relativePath = getTemporaryUserResourceRelativePath(uniqueId)
                    save(compressedImage, relativePath)
                }
            }
            if (ineligibleResources.isNotEmpty()) {
                // Removal happens after the loop so the list is not modified while it is being
                // iterated.
                userResources.removeAll(ineligibleResources)
            }
            return@withContext ineligibleResources.isEmpty()
        }

    /**
     * Only IMAGE sections are handled. A workspace copy is copied into the user tree and then
     * deleted, and ids already present in the user tree are skipped, so running this twice does no
     * extra work.
     */
    suspend fun saveResourcesToLocalStorage(information: DiaryInformation) =
        withContext(Dispatchers.IO) {
            for (section in information.body) {
                if (section.tag == DiaryElementTag.IMAGE) {
                    val value = section.value
                    // Requiring more than HASH_STOCK_LENGTH characters guarantees a non-empty file
                    // name below, e.g. "ab" is skipped while "abc" becomes folder "ab" with file
                    // "c".
                    if (!value.isNullOrEmpty() && value.length > HASH_STOCK_LENGTH) {
                        val isResourceExistInLocalDirectory = isResourceExistInLocalStorage(value)
                        if (!isResourceExistInLocalDirectory) {
                            getEditorTemporaryFile(value)?.let {
                                val relativePath = getUserResourceRelativePath(value)
                                LogUtil.d("Quatavel", "Move temp file:" + it.name)
                                save(it, relativePath)
                                it.delete()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Copies into the user tree; the source file stays where it is.
     */
    suspend fun saveUserResource(file: File, uniqueId: String) {
        val relativePath = getUserResourceRelativePath(uniqueId)
        save(file, relativePath)
    }


    /**
     * Deletes the current user's workspace folder on both roots; any exception is logged and
     * swallowed, so callers cannot tell whether it succeeded.
     */
    suspend fun clearEditorTemporaryResources() = withContext(Dispatchers.IO) {
        try {
            val userId = getUserId()
            if (isExternalStorageAvailable) {
                val externalRoot = AwesomeDiaryApplication.context.getExternalFilesDir(null)?.absolutePath
                with(File("$externalRoot/$WORKSPACE_TEMPORARY_FOLDER_NAME/$userId")) {
                    if (exists() && isDirectory) {
                        deleteRecursively()
                    }
                }
            }
            AwesomeDiaryApplication.context.filesDir.absolutePath.let {
                with(File("$it/$WORKSPACE_TEMPORARY_FOLDER_NAME/$userId")) {
                    if (exists() && isDirectory) {
                        deleteRecursively()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.d("Quatavel", "Catch exception")
        }
    }

    /**
     * Example: host H and uniqueId "ab12cd" give "H/assets/avatar/ab/12cd".
     */
    fun getAvatarUrl(uniqueId: String): String {
        val host = Configuration.getServerHost()
        val hashStock = uniqueId.substring(0, HASH_STOCK_LENGTH)
        val relativePath = uniqueId.substring(HASH_STOCK_LENGTH)

        return "$host/$SERVER_ASSETS_DIR_NAME/$AVATAR_ROOT_DIR_NAME/${hashStock}/${relativePath}"
    }

    /**
     * The avatar is stored at the user resource path, so getUserResource finds it afterwards. The
     * old file is deleted first, so a failed download leaves no copy at that path.
     */
    suspend fun downloadAvatar2Disk(uniqueId: String): Boolean {
        val remoteAvatarUrl = getAvatarUrl(uniqueId)
        if (remoteAvatarUrl.isEmpty()) {
            return false
        }

        LogUtil.d("Quatavel", "Download ${remoteAvatarUrl}")
        val rootPath = getStorageRootDirectoryPath()
        val localFilePath = getUserResourceRelativePath(uniqueId)
        val filePath = rootPath + localFilePath

        with(File(filePath)) {
            if (exists()) {
                delete()
            }
        }

        return downloadFile2Disk(remoteAvatarUrl, filePath)
    }

    /**
     * An empty URL comes from getUserResourceUrl when the current user is not found in
     * UserRepository.
     */
    suspend fun downloadUserFile2Disk(uniqueId: String): Boolean {
        val remoteFileUrl: String = getUserResourceUrl(uniqueId)
        if (remoteFileUrl.isEmpty()) {
            return false
        }

        LogUtil.d("Quatavel", "Download ${remoteFileUrl}")
        val rootPath = getStorageRootDirectoryPath()
        val localFilePath = getUserResourceRelativePath(uniqueId)
        val filePath = rootPath + localFilePath

        with(File(filePath)) {
            if (exists()) {
                delete()
            }
        }

        return downloadFile2Disk(remoteFileUrl, filePath)
    }

    /**
     * System files live under a path with no user id, so every user shares one local copy.
     */
    suspend fun downloadSystemFile2Disk(uniqueId: String): Boolean {
        val rootPath: String = getStorageRootDirectoryPath()
        val localFilePath: String = getSystemResourceRelativePath(uniqueId)
        val filePath = rootPath + localFilePath

        with(File(filePath)) {
            if (exists()) {
                delete()
            }
        }

        val remoteFileUrl: String = getSystemResourceUrl(uniqueId)
        return downloadFile2Disk(remoteFileUrl, filePath)
    }

    /**
     * Any exception from the request, an error status, the stream copy or the file system turns
     * into false.
     */
    private suspend fun downloadFile2Disk(url: String, outputPath: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                downloadByOkHttp(url, outputPath)
                return@withContext true
            } catch (e: Exception) {
                LogUtil.d("Quatavel", "Download exception:${e.stackTraceToString()}")
            }
            return@withContext false
        }

    /**
     * Blocking call that builds a new OkHttpClient each time. A non-2xx status closes the response
     * and throws. The body is streamed into "<outputPath>.temp" and renamed afterwards, so the
     * final path only appears once the copy has completed.
     */
    private fun downloadByOkHttp(url: String, outputPath: String) {
        val request = Request.Builder().url(url).build()
        val client = OkHttpClient()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Download $url failed with status ${response.code()}")
        }
        // Example: ".../resource/user/7/ab/12cd" is written first as
        // ".../resource/user/7/ab/12cd.temp".
        val outputTempFile = File("$outputPath.temp")
        mkdirIfNotExist(outputTempFile)
        val outputFile = File(outputPath)
        response.body()?.byteStream()?.use { input ->
            FileOutputStream(outputTempFile).use { output ->
                input.copyTo(output)
            }
        }
        outputTempFile.renameTo(outputFile)
        LogUtil.d("Quatavel", "Download $url successfully")
    }

    /**
     * get() blocks until Glide has the file in its cache; copyTo with overwrite false throws
     * FileAlreadyExistsException if outputPath already exists.
     */
    private fun downloadByGlide(url: String, outputPath: String) {
        val down = Glide.with(AwesomeDiaryApplication.context)
            .load(url)
            .downloadOnly(10000, 10000)
            .get()
        LogUtil.d("Quatavel", "Download $url successfully")
        with(down) {
            copyTo(File(outputPath), false)
        }
    }

    /**
     * A missing source returns silently. External storage is tried first; if it is unavailable or
     * the copy throws, the file is copied to internal storage instead, where exceptions propagate
     * to the caller. Existing destinations are overwritten.
     */
    private fun save(sourceFile: File, destinationRelativePath: String) {
        if (!sourceFile.exists()) {
            return
        }
        var isSaveSuccess = false
        if (isExternalStorageAvailable) {
            val externalRoot = AwesomeDiaryApplication.context.getExternalFilesDir(null)?.absolutePath
            val destinationFile = File(externalRoot + destinationRelativePath)
            mkdirIfNotExist(destinationFile)
            try {
                val copiedFile = sourceFile.copyTo(destinationFile, true)
                isSaveSuccess = copiedFile.exists() || destinationFile.exists()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!isSaveSuccess) {
            AwesomeDiaryApplication.context.filesDir.absolutePath.let {
                val destinationFile = File(it + destinationRelativePath)
                mkdirIfNotExist(destinationFile)
                sourceFile.copyTo(destinationFile, true)
                isSaveSuccess = destinationFile.exists()
            }
        }
        LogUtil.d("Quatavel", "File:$destinationRelativePath, Save file success:${isSaveSuccess}")
    }

    /**
     * Falls back to User.STRANGER_ID when no current user is stored.
     */
    private suspend fun getUserId(): Long =
        DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)

    /**
     * Looks for the workspace copy on external storage first, then internal; null when neither
     * holds it.
     */
    private suspend fun getEditorTemporaryFile(uniqueId: String): File? {
        val relativePath = getTemporaryUserResourceRelativePath(uniqueId)
        if (isExternalStorageAvailable) {
            val externalRoot = AwesomeDiaryApplication.context.getExternalFilesDir(null)?.absolutePath
            val file = File(externalRoot + relativePath)
            if (file.exists()) {
                return file
            }
        }
        AwesomeDiaryApplication.context.filesDir.absolutePath.let {
            val file = File(it + relativePath)
            if (file.exists()) {
                return file
            }
        }
        return null
    }

    /**
     * True when the final user copy exists on either root; workspace copies are not counted.
     */
    private suspend fun isResourceExistInLocalStorage(uniqueId: String): Boolean {
        if (isExternalStorageAvailable) {
            val externalRoot = AwesomeDiaryApplication.context.getExternalFilesDir(null)?.absolutePath
            val path = externalRoot + getUserResourceRelativePath(uniqueId)
            if (File(path).exists()) {
                return true
            }
        }

        AwesomeDiaryApplication.context.filesDir.absolutePath.let {
            val path = it + getUserResourceRelativePath(uniqueId)
            return File(path).exists()
        }
    }

    /**
     * Luban's synchronous get(); first() throws NoSuchElementException if it returns an empty
     * list.
     */
    private fun compressSingleFile(path: String): File =
        Luban.with(AwesomeDiaryApplication.context).load(path).get().first()

    /**
     * Returns the text after the last dot, e.g. "a.tar.gz" gives "gz"; with no dot lastIndexOf is
     * -1, so "photo" returns "photo".
     */
    fun getFileExtension(name: String): String =
        name.substring(name.lastIndexOf(".") + 1)

    /**
     * Example: user id 7 and uniqueId "ab12cd" give "/resource/user/7/ab/12cd".
     */
    private suspend fun getUserResourceRelativePath(uniqueId: String): String {
        val userId = getUserId().toString()
        val hashStock = uniqueId.substring(0, HASH_STOCK_LENGTH)
        val residual = uniqueId.substring(HASH_STOCK_LENGTH)
        return "/${RESOURCE_ROOT_DIR_NAME}/${USER_RESOURCE_ROOT_DIR_NAME}/${userId}/${hashStock}/${residual}"
    }

    /**
     * Example: "ab12cd" gives "/resource/system/ab/12cd", with no user segment.
     */
    private fun getSystemResourceRelativePath(uniqueId: String): String {
        val hashStock = uniqueId.substring(0, HASH_STOCK_LENGTH)
        val residual = uniqueId.substring(HASH_STOCK_LENGTH)
        return "/${RESOURCE_ROOT_DIR_NAME}/${SYSTEM_RESOURCE_ROOT_DIR_NAME}/${hashStock}/${residual}"
    }

    /**
     * Unlike the final tree, the id is kept whole, e.g. "/workspace_temp/7/ab12cd".
     */
    private suspend fun getTemporaryUserResourceRelativePath(uniqueId: String): String {
        val userId = getUserId()
        return "/${WORKSPACE_TEMPORARY_FOLDER_NAME}/${userId}/${uniqueId}"
    }

    /**
     * The server path uses the user's remoteId rather than the local user id; returns "" when the
     * user row is missing.
     */
    private suspend fun getUserResourceUrl(uniqueId: String): String {
        val host = Configuration.getServerHost()
        val userId = getUserId()
        val user = UserRepository.getById(userId) ?: return ""
        val remoteId = user.remoteId
        val hashStock = uniqueId.substring(0, HASH_STOCK_LENGTH)
        val relativePath = uniqueId.substring(HASH_STOCK_LENGTH)
        return "$host/$SERVER_ASSETS_DIR_NAME/$USER_RESOURCE_ROOT_DIR_NAME/${remoteId}/${hashStock}/${relativePath}"
    }

    private fun getSystemResourceUrl(uniqueId: String): String {
        val host = Configuration.getServerHost()
        val hashStock = uniqueId.substring(0, HASH_STOCK_LENGTH)
        val relativePath = uniqueId.substring(HASH_STOCK_LENGTH)
        return "$host/$SERVER_ASSETS_DIR_NAME/$SYSTEM_RESOURCE_ROOT_DIR_NAME/${hashStock}/${relativePath}"
    }

    /**
     * File.isDirectory is false for any path that does not exist, so for a new destination file
     * the else branch runs and creates its parent folders.
     */
    private fun mkdirIfNotExist(file: File) {
        val isDirectory = file.isDirectory
        val isFileExist = file.exists()
        if (isDirectory && !isFileExist) {
            file.mkdirs()
        } else if (!isDirectory) {
            with(file.parentFile) {
                if (!exists()) {
                    mkdirs()
                }
            }
        }
    }

    /**
     * Scans the stranger folder on each available root and moves its files into the current user's
     * resource tree.
     */
    suspend fun migrate() {
        if (isExternalStorageAvailable) {
            val relativePath = "/$RESOURCE_ROOT_DIR_NAME/$USER_RESOURCE_ROOT_DIR_NAME/${User.STRANGER_ID}"
            val absolutePath =
                AwesomeDiaryApplication.context.getExternalFilesDir(null)?.absolutePath + relativePath

            val dir = File(absolutePath)
            transfer(dir)
        }

        val relativePath2 = "/$RESOURCE_ROOT_DIR_NAME/$USER_RESOURCE_ROOT_DIR_NAME/${User.STRANGER_ID}"
        val absolutePath2 = AwesomeDiaryApplication.context.filesDir.absolutePath + relativePath2
        val dir = File(absolutePath2)
        transfer(dir)
    }

    /**
     * Expects the two-level layout built by getUserResourceRelativePath: folder "ab" holding file
     * "12cd" is rebuilt as id "ab12cd", saved under the current user and then deleted. The emptied
     * folders are left in place.
     */
    private suspend fun transfer(dir: File) {
        if (!dir.exists()) {
            return
        }
        val files = dir.listFiles()
        if (files.isNullOrEmpty()) {
            return
        }
        for (child in files) {
            val files2 = child.listFiles()
            if (!files2.isNullOrEmpty()) {
                for (file in files2) {
                    val uniqueId = child.name + file.name
                    val relativePath = getUserResourceRelativePath(uniqueId)
                    save(file, relativePath)
                    file.delete()
                }
            }
        }
    }
}
