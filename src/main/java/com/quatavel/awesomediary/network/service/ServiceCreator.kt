/*
 * Builds one shared Retrofit instance whose base URL is the configured server host plus /api/v1/.
 * Its Gson parses dates in the yyyy-MM-dd HH:mm:ss:SSS form, and its OkHttp client sends every
 * call through a single RequestInterceptor. The create method turns any annotated service
 * interface into a client.
 */
package com.quatavel.awesomediary.network.service

import com.quatavel.awesomediary.network.Configuration
import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceCreator {
    private val HOST = Configuration.getServerHost()

    private val BASE_URL = "$HOST/api/v1/"

    private val gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
        .create()

    private val client = OkHttpClient.Builder()
        .addInterceptor(RequestInterceptor())
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()

    /**
     * Create service
     * @param serviceClass Service class file
     */
    fun <T> create(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }
}
