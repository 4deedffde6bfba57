/*
 * Declares two Retrofit GET calls, one for an ad switch and one for a common switch list. Each
 * call sends device and version details as query parameters and parses the JSON reply with Gson.
 * create builds an OkHttp client with 6-second timeouts and a 10 MiB disk cache. In debug builds,
 * or when openDebugMode is set, it also adds body logging. repo_mao holds the lazily built
 * instance.
 */
package com.welsatec.mitofun.repo

import android.content.Context

import com.welsatec.mitofun.BuildConfig
import com.welsatec.mitofun.config.serverUrl

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface MaoApi {
    /**
     * Suspends the caller until the reply arrives; a non-2xx status is thrown as an exception
     * instead of being returned as an AdConfig.
     */
    @GET("AdsSwitch/GetSwitch")
    suspend fun getAdsSwitch(
            @Query("adsCode") adsCode: String,
            @Query("coid") coid: Int,
            @Query("ncoid") ncoid: Int,
            @Query("channel") channel: String,
            @Query("vername") vername: String,
            @Query("vercode") verCode: Int,
            @Query("imei") imei: String,
            @Query("firstLinkTime") firstLinkTime: String,
            @Query("gdtVersion") gdtVersion: String,
            @Query("oaid") oaid: String
    ): AdConfig

    @GET("AppKeeper/GetCommonSwitchList")
    suspend fun getCommonSwitch(
            @Query("name") name: String,
            @Query("channel") channel: String,
            @Query("coid") coid: Int,
            @Query("ncoid") ncoid: Int,
            @Query("vername") vername: String,
            @Query("vercode") verCode: Int,
            @Query("imei") imei: String,
            @Query("firstLinkTime") firstLinkTime: String,
            @Query("oaid") oaid: String
    ): CommonSwitchResult

    companion object {
        private const val CONNECT_TIMEOUT = 6000L
        private const val READ_TIMEOUT = 6000L
        private const val WRITE_TIMEOUT = 6000L
        /**
         * Read only inside create, so it must be set before create runs; a client that is already
         * built keeps its logging choice.
         */
        var openDebugMode = false

        internal fun create(context: Context): MaoApi {
            val cacheFile = File(context.cacheDir, "cache_mao")
            // This directory is not the one cache_download uses, so each client has its own 10 MiB
            // limit.
            val cache = Cache(cacheFile, 1024 * 1024 * 10)
            var client = OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cache(cache)
                    .retryOnConnectionFailure(true)

            // Full request/response logging in debug builds or when switched on at runtime
            if (BuildConfig.BUILD_TYPE == "debug" || openDebugMode) {
                val logging = HttpLoggingInterceptor()
                // BODY level logs the headers and full bodies of every request and response.
                logging.level = HttpLoggingInterceptor.Level.BODY
                client.addInterceptor(logging)
            }

            return Retrofit.Builder()
                    .client(client.build())
                    .baseUrl(serverUrl("http://adswitch.app-server.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(MaoApi::class.java)
        }
    }
}
