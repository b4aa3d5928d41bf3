/*
 * Keeps the application context and an app-wide coroutine scope in companion fields.
 */
package com.quatavel.awesomediary

import android.app.Application
import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class AwesomeDiaryApplication: Application() {
    companion object {
        /**
         * Set in onCreate; reading it before then throws.
         */
        lateinit var context: Context
        val applicationScope = CoroutineScope(SupervisorJob())
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
