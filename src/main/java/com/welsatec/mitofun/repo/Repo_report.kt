/*
 * Sends ad events to a server in the background: one lazily built AdsApi client is shared by every
 * reportAd call, which merges the caller's ad fields with device, app and network details read at
 * the time of the call.
 */
package com.welsatec.mitofun.repo

import com.welsatec.mitofun.R
import com.welsatec.mitofun.base.FzApp
import com.welsatec.mitofun.util.AppUtils
import com.welsatec.mitofun.util.NetworkUtils
import com.welsatec.mitofun.util.PhoneUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Built only on first access, from FzApp.instance; every later report reuses this same client.
 */
val repo_report: AdsApi by lazy {
    AdsApi.create(FzApp.instance)
}

fun reportAd(
    positionID: String,
    placeID: Int,
    adverID: String,
    sourceID: Int,
    type: Int,
    title: String,
    desc: String,
    adSdkVer: String
) {
    // Fire-and-forget: the report runs in the background and its result, or its failure, is ignored
    GlobalScope.launch(CoroutineExceptionHandler { _, _ -> }) {
        // The arguments are positional, so their order must match the parameter list of reportAds.
        repo_report.reportAds(
            PhoneUtils.getImei(),
            13,
            9,
            PhoneUtils.getVersionName(AppUtils.getAppContext()),
            FzApp.instance.getString(R.string.channel_id),
            positionID,
            placeID,
            adverID,
            sourceID,
            type,
            PhoneUtils.getDeviceBrand(),
            NetworkUtils.getNetworkState(AppUtils.getAppContext()),
            title,
            desc,
            PhoneUtils.getPackageName(AppUtils.getAppContext()),
            "",
            adSdkVer,
            "",
            PhoneUtils.getOaid(),
            PhoneUtils.getFirstLinkTime()
        )
    }
}
