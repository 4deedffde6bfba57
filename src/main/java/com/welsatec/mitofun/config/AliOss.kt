/*
 * Uploads a local image to an OSS bucket, has the service store a resized copy, and signs a
 * time-limited URL for that copy. superCompose runs uploadImage, imageResize and makeVisitUrl in
 * turn, and a null from any step ends the chain with null. Every call goes through the shared oss
 * client, so init must run first or the lateinit field throws.
 */
package com.welsatec.mitofun.config

import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.ImagePersistRequest
import com.alibaba.sdk.android.oss.model.ImagePersistResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.welsatec.mitofun.BuildConfig
import com.welsatec.mitofun.base.FzApp
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object AliOss {
    private const val endpoint_oss = "oss-cn-shanghai.aliyuncs.com"
    private lateinit var oss: OSS

    fun init() {
        val credentialProvider = OSSAuthCredentialsProvider(serverUrl("https://sts.example/app/oss/getOssSts"))
        val conf = ClientConfiguration()
        // Both timeouts are in milliseconds: 15 * 1000 = 15000, fifteen seconds.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        oss = OSSClient(FzApp.instance, serverUrl(endpoint_oss), credentialProvider, conf)
        // 打开Log开关
        OSSLog.enableLog()
    }

    suspend fun superCompose(filePath: String): String? = withContext(Dispatchers.IO) {
        return@withContext uploadImage(filePath)?.let { uploadKey ->
            imageResize(uploadKey)?.let { resizedKey ->
                makeVisitUrl(resizedKey)
            }
        }
    }

    suspend fun uploadImage(filePath: String): String? = withContext(Dispatchers.IO) {
        val objectKey = makeObjectKey(filePath)
        val put = PutObjectRequest(bucketName, objectKey, filePath)
        try {
            // putObject blocks until the upload ends, which is why the body runs on the IO
            // dispatcher; the key is returned only after it succeeds.
            val putResult = oss.putObject(put)
            Log.d("PutObject", "UploadSuccess")
            Log.d("ETag", putResult.eTag)
            Log.d("RequestId", putResult.requestId);
            return@withContext objectKey
        } catch (e: ClientException) {
            // 本地异常如网络异常等
            e.printStackTrace()
        } catch (e: ServiceException) {
            // 服务异常
            Log.e("RequestId", e.requestId)
            Log.e("ErrorCode", e.errorCode)
            Log.e("HostId", e.hostId)
            Log.e("RawMessage", e.rawMessage)
        }
        // Both handled exception types end here with null; any other exception propagates to the
        // caller.
        return@withContext null
    }

    suspend fun imageResize(originObjectKey: String): String? {
        var resizedObjectKey: String? = null
        // The SDK's callback thread sets these; the key is stored before the flag clears.
        val working = AtomicBoolean(true)
        withContext(Dispatchers.IO) {
            // The copy gets a fresh key with the source's suffix, e.g. mito_obj_123.jpg becomes
            // mito_obj_<current millis>.jpg.
            val targetObjectKey = makeObjectKey(originObjectKey)
            oss.asyncImagePersist(ImagePersistRequest(
                bucketName, originObjectKey,
                bucketName, targetObjectKey,
                "image/resize,w_1280,h_1280", // 按长宽缩放
            ), object : OSSCompletedCallback<ImagePersistRequest, ImagePersistResult> {
                override fun onSuccess(request: ImagePersistRequest?, result: ImagePersistResult?) {
                    resizedObjectKey = targetObjectKey
                    working.set(false)
                }

                override fun onFailure(request: ImagePersistRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    working.set(false)
                }
            })
        }
        // 等待异步回调结束
        while (working.get()) {
            // withContext returns as soon as the request is queued, so the result is awaited here
            // by suspending 128 ms per check; onFailure leaves the key null.
            delay(128)
        }
        return resizedObjectKey
    }

    fun makeVisitUrl(anyObjectKey: String): String? {
        return try {
            // 签名url有效时间
            val timeOutSeconds = 60L * 60 * 9
            // 60 * 60 * 9 = 32400 seconds, so the URL stays valid for nine hours.
            oss.presignConstrainedObjectURL(bucketName, anyObjectKey, timeOutSeconds)
        } catch (e: ClientException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Debug builds write to one bucket and every other build type to the other; all upload, copy
     * and signing calls use it.
     */
    private val bucketName = if (BuildConfig.BUILD_TYPE == "debug") "bucketmito" else "mito-release"

    fun makeObjectKey(path: String): String {
        // The suffix keeps the dot: /x/a.jpg gives .jpg. A path with no dot makes lastIndexOf
        // return -1 and substring throws.
        val suffix = path.substring(path.lastIndexOf("."), path.length)
        val timestamp = "mito_obj_" + System.currentTimeMillis()
        return  timestamp + suffix
    }
}
