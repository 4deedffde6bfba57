/*
 * Declares the backend endpoints as Retrofit suspend functions and builds the client that serves
 * them. Each one is a form-encoded POST whose reply Gson decodes into a Base envelope. Before
 * sending, a network interceptor takes the form fields and adds the channel, the user token, fixed
 * codes, device details and a timestamp. It signs the whole map with SignUtils and resends it to
 * the same URL as a JSON body. Debug builds also log full request and response bodies.
 * UserAccount.token must be non-null before any call is made.
 */
package com.welsatec.mitofun.repo

import android.content.Context
import android.text.TextUtils
import android.content.res.Resources
import com.welsatec.mitofun.BuildConfig
import com.welsatec.mitofun.R
import com.welsatec.mitofun.config.serverUrl
import com.welsatec.mitofun.util.AppUtils
import com.welsatec.mitofun.util.DisplayUtil
import com.welsatec.mitofun.util.MacUtils
import com.welsatec.mitofun.util.NetworkUtils
import com.welsatec.mitofun.util.PhoneUtils
import com.welsatec.mitofun.util.SignUtils
import com.welsatec.mitofun.util.UserAccount
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Api {

    @FormUrlEncoded
    @POST("/app/ad/getAdSwitch")
    suspend fun getAdSwitch(@Field("fake") fake: Any? = ""): Base<ArrayList<AdSwi>>

    @FormUrlEncoded
    @POST("/app/meme/getLabel")
    suspend fun getLabel(@Field("page") page: Any? = ""): Base<ArrayList<EmoTag>>

    /**
     * Parameters are typed Any? so callers can pass numbers or strings. Retrofit sends each one as
     * its toString() text, so pageSize goes out as "24" unless the caller overrides it.
     */
    @FormUrlEncoded
    @POST("/app/meme/getMeme")
    suspend fun getMeme(
        @Field("page") page: Any? = "",
        @Field("labelId") labelId: Any? = "",
        @Field("pageSize") pageSize: Any? = "24"
    ): Base<ArrayList<Emo>>

    @FormUrlEncoded
    @POST("/app/meme/reportDownload")
    suspend fun reportDownload(
            @Field("labelId") labelId: Any? = "",
            @Field("memeId") memeId: Any? = ""
    ): Base<Any>

    @FormUrlEncoded
    @POST("/app/meme/getBackGround")
    suspend fun getBackGround(@Field("fake") fake: Any? = ""): Base<ArrayList<BgPicture>>

    @FormUrlEncoded
    @POST("/app/member/userInfo")
    suspend fun userInfo(@Field("fake") fake:Any? = ""): Base<UserInfo>

    @FormUrlEncoded
    @POST("/app/member/loginByWechat")
    suspend fun userLogin(@Field("unionId") unionId: Any?="",
                                @Field("openId") openId: Any?="",
                                @Field("access_token") access_token: Any?=""
    ): Base<UserLogin>

    @FormUrlEncoded
    @POST("/app/oss/getOssSts")
    suspend fun getOssSts(@Field("fake") fake:Any? = ""):Base<Any>

    @FormUrlEncoded
    @POST("/app/oss/recognizeFood")
    suspend fun recognizeFood(@Field("sourceImgUrl") sourceImgUrl: Any?=""): Base<FoodReco>

    @FormUrlEncoded
    @POST("/app/oss/segmentCommonImage")
    suspend fun segmentCommonImage(@Field("sourceImgUrl") sourceImgUrl: Any?="",
                                @Field("returnForm") returnForm: Any?="") : Base<Any>

    @FormUrlEncoded
    @POST("/app/oss/colorizeImage")
    suspend fun colorizeImage(@Field("sourceImgUrl") sourceImgUrl: Any?="") : Base<Any>

    @FormUrlEncoded
    @POST("/app/oss/humanAnimeStyle")
    suspend fun humanAnimeStyle(@Field("sourceImgUrl") sourceImgUrl: Any?="") : Base<Any>

    @FormUrlEncoded
    @POST("/app/oss/humanSketchStyle")
    suspend fun humanSketchStyle(@Field("sourceImgUrl") sourceImgUrl: Any?="") : Base<Any>

    /**
     * strength defaults to 0.8f and is sent as the text "0.8".
     */
    @FormUrlEncoded
    @POST("/app/oss/faceTidyup")
    suspend fun faceTidyup(@Field("sourceImgUrl") sourceImgUrl: Any?="",
                        @Field("shapeType") shapeType: Any?="",
                        @Field("strength") strength: Any?=0.8f) : Base<Any>

    // face makeup
    @FormUrlEncoded
    @POST("/app/oss/faceMakeup")
    suspend fun faceMakeup(@Field("sourceImgUrl") sourceImgUrl: Any?="",
                           @Field("makeupType") makeupType: Any?="whole",
                           @Field("resourceType") resourceType: Any?="",
                           @Field("strength") strength: Any?=0.8f) : Base<Any>

    @FormUrlEncoded
    @POST("/app/statistical/adExposureReport")
    suspend fun adExposureReport(
        @Field("adType") adType: Any?="",
        @Field("adPlatform") adPlatform: Any?="",
        @Field("adCode") adCode: Any?="",
    ): Base<Any>


    companion object {

        // All three timeouts are in milliseconds and are applied with TimeUnit.MILLISECONDS, so
        // 20000 gives a 20-second limit for each phase.
        private const val CONNECT_TIMEOUT = 20000L
        private const val READ_TIMEOUT = 20000L
        private const val WRITE_TIMEOUT = 20000L

        internal fun create(context: Context): Api {

            // The cache lives in a "cache" folder under the app's cache directory. It is capped at
            // 10 * 1024 * 1024 = 10485760 bytes.
            val cacheFile = File(context.cacheDir, "cache")
            val cache = Cache(cacheFile, (10 * 1024 *1024).toLong())

            val builder = OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cache(cache)
                    .retryOnConnectionFailure(true)

            // This is an application interceptor, so it runs before the network interceptor below.
            // It therefore logs the original form body, not the signed JSON that is actually sent.
            if (BuildConfig.BUILD_TYPE == "debug") {
                val logInterceptor = HttpLoggingInterceptor()
                logInterceptor.level = HttpLoggingInterceptor.Level.BODY
                builder.addInterceptor(logInterceptor)
            }

            // Rewrites form bodies into a signed JSON body carrying device and app parameters
            builder.addNetworkInterceptor(Interceptor { chain ->
                val request: Request = chain.request()


                // Every method is @FormUrlEncoded, so Retrofit builds a FormBody for these calls.
                // A request without a body gives null here and is passed on unchanged.
                val oldBody: FormBody? = request.body() as FormBody?
                var newRequest: Request? = null
                if (null != oldBody) {
                    // Duplicate form names keep only their last value. A HashMap does not keep
                    // insertion order, so the order of JSON keys can vary between calls.
                    val paramList = HashMap<String, String>()
                    for (i in 0 until oldBody.size()) {
                        val name: String = oldBody.name(i)
                        val value: String = oldBody.value(i)
                        paramList[name] = value
                    }

                    // These keys are written after the caller's fields, so they overwrite any form
                    // field with the same name.
                    paramList["channel"] = context.resources.getString(R.string.channel_id)
                    // The !! throws a NullPointerException when no token is stored, and the
                    // request is not sent.
                    paramList["token"] = UserAccount.token!!

                    paramList["coid"] = "13"
                    paramList["ncoid"] = "4"
                    paramList["ncode"] = "1"
                    paramList["oaid"] = PhoneUtils.getOaid()
                    paramList["verCode"] = PhoneUtils.getVersionCode(AppUtils.getAppContext()).toString()
                    paramList["verName"] = PhoneUtils.getVersionName(AppUtils.getAppContext())
                    paramList["manufacture"] = PhoneUtils.getDeviceManufacturer()
                    paramList["deviceModel"] = PhoneUtils.getDeviceModel()
                    paramList["versionRelease"] = PhoneUtils.getSystemVersion()
                    paramList["sdkVersion"] = PhoneUtils.getAndroidSDKVersion().toString()
                    paramList["imei"] = PhoneUtils.getImei()
                    paramList["androidId"] = PhoneUtils.getAndroidId(AppUtils.getAppContext())
                    paramList["network"] = NetworkUtils.getNetworkState(AppUtils.getAppContext()).toString()
                    paramList["macAddress"] = MacUtils.getMobileMAC(AppUtils.getAppContext())
                    paramList["resolution"] = DisplayUtil.getScreenResolution()
                    paramList["density"] = Resources.getSystem().displayMetrics.density.toString()
                    paramList["firstLinkTime"] = PhoneUtils.getFirstLinkTime()
                    // Milliseconds since the epoch, taken at the moment the request goes through
                    // the interceptor.
                    paramList["timestamp"] = System.currentTimeMillis().toString()
                    paramList["appKey"] = "YOUR_APP_KEY"
                    // TextUtils.isEmpty is true for both null and "", so either case falls back to
                    // the fixed "123456". The getter is called a second time to store the value.
                    if (!TextUtils.isEmpty(PhoneUtils.getIMSI(AppUtils.getAppContext()))) {
                        paramList["imsi"] = PhoneUtils.getIMSI(AppUtils.getAppContext())
                    } else {
                        paramList["imsi"] = "123456"
                    }

                    // The signature covers every entry added up to this point. Any field added
                    // after the next line would not be signed.
                    val secretByKey = SignUtils.getSecretByKey("YOUR_APP_KEY")

                    val sign = SignUtils.getSignature(paramList, secretByKey)
                    // sign is added only after getSignature runs, so it is not part of its own
                    // input.
                    paramList["sign"] = sign

                    val formParam = JSONObject()

                    // Every value is a non-null String, so put only fails on unusual keys. A
                    // failure is printed and that key is left out of the body.
                    for ((key, value) in paramList) {
                        try {
                            formParam.put(key, value)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    // The signed map is serialised as one flat JSON object with string values. For
                    // example, page=2 becomes "page":"2".
                    val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), formParam.toString())
                    // The bridge step has already set form-encoded Content-Type and Content-Length
                    // headers before network interceptors run. The copied headers are therefore
                    // overridden to describe the new JSON body.
                    newRequest = Request
                            .Builder()
                            .url(request.url())
                            .headers(request.headers())
                            .header("Content-Type", "application/json; charset=utf-8")
                            .header("Content-Length", body.contentLength().toString())
                            .post(body)
                            .build()
                }


                // When newRequest is still null because there was no body, the original request
                // continues as it was.
                chain.proceed(newRequest ?: request)
            })

            // Every endpoint path starts with "/", so Retrofit resolves it against the host root
            // of this base URL. Any path segment in the base URL is ignored.
            val retrofit = Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(serverUrl("https://api.backend.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            // Each call to create builds a new OkHttpClient and Cache. The returned proxy turns
            // each interface method into the configured HTTP call.
            return retrofit.create(Api::class.java)
        }

    }

}
