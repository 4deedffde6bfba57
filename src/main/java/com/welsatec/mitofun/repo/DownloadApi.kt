/*
 * Declares the Retrofit version-check request and builds its client: create puts OkHttp timeouts,
 * a disk cache and connection retry under Retrofit with a Gson converter. The lazily built
 * download_api holds the one instance.
 */
package com.welsatec.mitofun.repo

import android.content.Context

import com.welsatec.mitofun.config.serverUrl
import com.welsatec.mitofun.repo.bean.CheckVersionResult

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface DownloadApi {
    /**
     * Sends a GET with the four arguments as query parameters and parses the JSON body into
     * CheckVersionResult through Gson; as a suspend call it must run in a coroutine.
     */
    @GET("Report/GetVerUp")
    suspend fun checkVersion(
            @Query("verCode") verCode: Int,
            @Query("packName") packName: String,
            @Query("imei") imei: String,
            @Query("coid") coid: Int
    ): CheckVersionResult

    companion object {
        private const val CONNECT_TIMEOUT = 6000L
        private const val READ_TIMEOUT = 6000L
        private const val WRITE_TIMEOUT = 6000L

        internal fun create(context: Context): DownloadApi {
            val cacheFile = File(context.cacheDir, "cache_download")
            // Disk cache in the app cache directory, capped at 1024 * 1024 * 10 = 10,485,760
            // bytes.
            val cache = Cache(cacheFile, 1024 * 1024 * 10)
            var client = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .retryOnConnectionFailure(true)

            // The builder is only turned into a client here, so every setting above must be
            // applied before this line.
            return Retrofit.Builder()
                .client(client.build())
                .baseUrl(serverUrl("http://update.app-server.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(DownloadApi::class.java)
        }
    }
}
