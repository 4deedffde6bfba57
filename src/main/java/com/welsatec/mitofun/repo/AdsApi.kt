/*
 * Declares a Retrofit service that posts one ad event log as a form-encoded request, with Gson
 * decoding the JSON reply into MaoBean. A factory wires up the client with OkHttp timeouts, a disk
 * cache and retry on connection failure. It then binds the interface to the base URL that
 * serverUrl returns.
 */
package com.welsatec.mitofun.repo

import android.content.Context
import com.welsatec.mitofun.config.serverUrl
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 广告API
 */
interface AdsApi {
    @FormUrlEncoded
    @POST("Stat/AdverLog")
    suspend fun reportAds(
        @Field("imei") imei: String,
        @Field("coid") coid: Int,
        @Field("ncoid") ncoid: Int,
        @Field("vername") vername: String,
        @Field("channel") channel: String,
        @Field("positionID") positionID: String,
        @Field("placeID") placeID: Int,
        @Field("adverID") adverID: String,
        @Field("sourceID") sourceID: Int,
        @Field("type") type: Int,
        @Field("brand") brand: String,
        @Field("netType") netType: Int,
        @Field("title") title: String,
        @Field("desc") desc: String,
        @Field("appPackage") appPackage: String,
        @Field("callbackExtra") callbackExtra: String,
        @Field("adSdkVer") adSdkVer: String,
        @Field("tag") tag: String,
        @Field("oaid") oaid: String,
        @Field("firstLinkTime") firstLinkTime: String
    ): MaoBean

    companion object {
        /**
         * All three timeouts are in milliseconds, so each one is six seconds.
         */
        private const val READ_TIMEOUT: Long = 6000
        private const val WRITE_TIMEOUT: Long = 6000
        private const val CONNECT_TIMEOUT: Long = 6000
        /**
         * Each call builds a new OkHttpClient and Retrofit instance on a cache directory that no
         * other client uses; repo_report calls it once.
         */
        internal fun create(context: Context): AdsApi {
            val httpCacheDirectory = File(context.cacheDir, "cache_ads")
            // The cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes.
            val cache = Cache(httpCacheDirectory, 10 * 1024 * 1024.toLong())
            val builder = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .retryOnConnectionFailure(true)
            // Stat/AdverLog is resolved against the URL from serverUrl, so that URL must end with
            // a slash or Retrofit's builder throws.
            return Retrofit.Builder()
                .client(builder.build())
                .baseUrl(serverUrl("http://ad.stat.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AdsApi::class.java)
        }
    }
}
