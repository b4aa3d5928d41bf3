/*
 * Deep-copies objects by round-tripping them through JSON with one lazily built Gson.
 */
package com.quatavel.awesomediary.util

import com.google.gson.Gson

object ObjectUtil {

    val gson: Gson by lazy { Gson() }

    inline fun <reified T> deepCopy(obj: T): T {
        return gson.fromJson(gson.toJson(obj), T::class.java)
    }
}
