package com.welsatec.mitofun.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.e.comm.managers.status.SDKStatus
import com.welsatec.mitofun.repo.AdSource

object Utils {

    /**
     * True when this process is named after the package, i.e. it is not a secondary process.
     */
    fun isMainProcess(ctx: Context): Boolean {
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // A null process list, no entry for this pid, or another name all give false.
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName == ctx.packageName
    }

    /**
     * The version the integrated ad SDK reports: 2 GDT, 10 Pangle; null for any other source.
     */
    fun getSdkVer(source: Int): String? = when (source) {
        AdSource.AD_GDT -> SDKStatus.getIntegrationSDKVersion()
        // Each SDK is called only for its own source. Any other value returns null without
        // touching either SDK.
        AdSource.AD_TOUTIAO -> TTAdSdk.getAdManager().sdkVersion
        else -> null
    }
}
