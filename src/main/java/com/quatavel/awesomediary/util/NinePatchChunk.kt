package com.quatavel.awesomediary.util

import android.graphics.Rect
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads the padding of a serialized nine-patch chunk (Res_png_9patch, in native byte order as
 * Bitmap.getNinePatchChunk gives it): wasDeserialized, numXDivs, numYDivs, numColors bytes, the
 * xDivs and yDivs offsets, then padding left, right, top and bottom.
 */
class NinePatchChunk {

    val mPaddings = Rect()

    companion object {
        fun deserialize(chunk: ByteArray): NinePatchChunk {
            val buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder())
            val ninePatchChunk = NinePatchChunk()
            // wasDeserialized, numXDivs, numYDivs, numColors
            buffer.position(4)
            // xDivsOffset, yDivsOffset
            buffer.getInt()
            buffer.getInt()
            ninePatchChunk.mPaddings.left = buffer.getInt()
            ninePatchChunk.mPaddings.right = buffer.getInt()
            ninePatchChunk.mPaddings.top = buffer.getInt()
            ninePatchChunk.mPaddings.bottom = buffer.getInt()
            return ninePatchChunk
        }
    }
}
