package com.quatavel.awesomediary.network

import android.content.pm.ApplicationInfo
import com.quatavel.awesomediary.AwesomeDiaryApplication

object Configuration {
    private const val DEV_HOST = "http://192.168.1.34"
    private const val PROD_HOST = "https://api.example"
    /**
     * The debuggable flag is read once, on first use. The application context must already be set
     * by then.
     */
    private val isDebugMode: Boolean by lazy {
        val applicationContext = AwesomeDiaryApplication.context

        (applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /**
     * The JVM property awesomediary.server (e.g. http://127.0.0.1:8090, no trailing slash) points
     * the app at another backend; without it the build type decides.
     */
    fun getServerHost(): String =
        System.getProperty("awesomediary.server") ?: if (isDebugMode) DEV_HOST else PROD_HOST
}
