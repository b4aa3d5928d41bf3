package com.quatavel.awesomediary.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream

object UriUtil {

    /**
     * A readable file path for a file or content uri. A content uri without a readable file behind
     * it is copied into the app's cache folder, keeping its file name, and that copy's path is
     * returned. Null when the uri cannot be read.
     */
    fun getRealPathFromURI(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return null
        }

        val resolver = context.contentResolver
        var displayName: String? = null
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // The media store still gives the file path for many images.
                val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (dataIndex >= 0) {
                    val path = cursor.getString(dataIndex)
                    if (!path.isNullOrEmpty() && File(path).canRead()) {
                        return path
                    }
                }
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) {
                    displayName = cursor.getString(nameIndex)
                }
            }
        }

        // Without a name the extension comes from the mime type, e.g. image/jpeg gives "jpg".
        val name = displayName ?: run {
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri))
            if (extension == null) "file" else "file.$extension"
        }
        // A fresh folder per copy, so two picks with the same name do not overwrite each other.
        val folder = File(context.cacheDir, "picked/" + HashUtil.generateHashTag())
        folder.mkdirs()
        val file = File(folder, name)
        return try {
            val input = resolver.openInputStream(uri) ?: return null
            input.use { source ->
                FileOutputStream(file).use { target -> source.copyTo(target) }
            }
            file.absolutePath
        } catch (e: Exception) {
            LogUtil.e("UriUtil", "Copy $uri failed:$e")
            null
        }
    }
}
