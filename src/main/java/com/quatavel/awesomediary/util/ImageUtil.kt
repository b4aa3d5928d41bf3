/*
 * Builds a Drawable from a bitmap that is decoded from either a drawable resource or a file path.
 * It returns a NinePatchDrawable when the bitmap carries nine-patch chunk data and a plain
 * BitmapDrawable otherwise. Both paths use the application context's resources.
 */
package com.quatavel.awesomediary.util

import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri

import com.quatavel.awesomediary.AwesomeDiaryApplication

object ImageUtil {

    /**
     * 获取指定资源的 9-Patch 图片
     */
    fun loadNinePatchImage(resId: Int): Drawable {
        val context = AwesomeDiaryApplication.context
        val bitmap = BitmapFactory.decodeResource(context.resources, resId)
        // The chunk is a byte array that is present only when the decoded image holds nine-patch
        // data; otherwise it is null and isNinePatchChunk returns false.
        val ninePatchChunk = bitmap.ninePatchChunk
        return if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
            // Passing an empty Rect gives this drawable zero padding.
            NinePatchDrawable(context.resources, bitmap, ninePatchChunk, Rect(), null)
        } else {
            // An ordinary image is wrapped unchanged and stretches as a whole.
            BitmapDrawable(context.resources, bitmap)
        }
    }

    /**
     * 获取指定文件的 9-Patch 图片
     */
    fun loadNinePatchImage(uri: Uri): Drawable? {
        val context = AwesomeDiaryApplication.context
        // Only works for URIs whose path is a readable file path; any other gives null.
        val bitmap = BitmapFactory.decodeFile(uri.path) ?: return null
        val ninePatchChunk = bitmap.ninePatchChunk
        return if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
            // For files, the padding comes from mPaddings of NinePatchChunk.deserialize on the
            // same chunk rather than from an empty Rect.
            NinePatchDrawable(
                context.resources,
                bitmap,
                ninePatchChunk,
                NinePatchChunk.deserialize(ninePatchChunk).mPaddings,
                null
            )
        } else {
            BitmapDrawable(context.resources, bitmap)
        }
    }
}
