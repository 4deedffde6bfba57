package com.welsatec.mitofun.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.welsatec.mitofun.BuildConfig
import com.welsatec.mitofun.R
import com.welsatec.mitofun.base.FzApp

/**
 * Hands out the Pangle ad manager, initialising the SDK for the slot's app id the first time that
 * id is asked for.
 */
object TTAdManagerHolder {
    /**
     * The app id the SDK was last initialised with here; null until the first init.
     */
    private var initAppId: String? = null

    fun get(appId: String?): TTAdManager {
        // A null appId on the first call equals the starting null, so it does not trigger an init.
        if (appId != initAppId) {
            TTAdSdk.init(FzApp.instance, config(FzApp.instance, appId))
            // The id is recorded only after init returns, so an init that throws is tried again on
            // the next call.
            initAppId = appId
        }
        // Every call returns the SDK's current manager, whether or not init ran.
        return TTAdSdk.getAdManager()
    }

    /**
     * The SDK settings for the given app id; FzApp.initAdSDK inits with them at start.
     */
    fun config(context: Context, appId: String?): TTAdConfig = TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(false)
            .appName(context.getString(R.string.app_name))
            .titleBarTheme(1)
            .allowShowNotify(true)
            .allowShowPageWhenScreenLock(true)
            .debug(BuildConfig.BUILD_TYPE == "debug")
            .directDownloadNetworkType()
            .supportMultiProcess(false)
            .build()
}
