package com.quatavel.awesomediary.util

import java.security.MessageDigest
import java.util.UUID

object HashUtil {

    /**
     * 32 lowercase hex characters from a random UUID, so ids are unique and long enough for the
     * 2-character folder split of FileUtil.
     */
    fun generateHashTag(): String = UUID.randomUUID().toString().replace("-", "")

    /**
     * 32-bit FNV-1a over the UTF-8 bytes, as 8 hex characters: the same text always gives the
     * same hash.
     */
    fun getFNVHash(s: String): String {
        var hash = 0x811C9DC5L
        for (byte in s.toByteArray(Charsets.UTF_8)) {
            hash = ((hash xor (byte.toLong() and 0xFF)) * 0x01000193L) and 0xFFFFFFFFL
        }
        return String.format("%08x", hash)
    }

    /**
     * SHA-1 of the UTF-8 bytes as 40 lowercase hex characters.
     */
    fun getSHA1HashCode(s: String): String =
        MessageDigest.getInstance("SHA-1").digest(s.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
}
