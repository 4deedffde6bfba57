/*
 * Fetches ad settings for a position code from a remote repository, either as a full AdConfig or
 * as a single on/off switch, and hands the result to a callback. Each fetch first checks a
 * shared-preferences cache keyed by the receiver string and goes to the network only when the
 * stored timestamp is older than CACHE_TIME. A validated AdConfig is turned into an AdParam, whose
 * click and show events are reported with the matching SDK version. The rest are log helpers and
 * lookup tables that turn codes into readable names for log output.
 */
package com.welsatec.mitofun.ad

import android.util.Log
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.mitofun.R
import com.welsatec.mitofun.adui.AdUI
import com.welsatec.mitofun.base.FzApp
import com.welsatec.mitofun.repo.AdConfig
import com.welsatec.mitofun.repo.AdSource
import com.welsatec.mitofun.repo.reportAd
import com.welsatec.mitofun.repo.repo
import com.welsatec.mitofun.repo.repo_mao
import com.welsatec.mitofun.repo.sp_mao
import com.welsatec.mitofun.util.AppUtils
import com.welsatec.mitofun.util.PhoneUtils
import com.welsatec.mitofun.util.Utils
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Cache lifetime in milliseconds. A result stored at t=5000 is reused for a call at t=5800 (800 <
 * 1000) but refetched at t=6000.
 */
val CACHE_TIME = 1000L

/**
 * The block is crossinline because it is invoked inside the launched coroutine rather than
 * directly in the inline body. Every outcome, whether cached, fresh or failed, reaches the block
 * on the main thread.
 */
inline fun String.toAdConfig(ad_scene: String = "no scene description",
                             crossinline block: (AdConfig?) -> Unit) {
    GlobalScope.launch {
        val cacheResult = withContext(Dispatchers.IO) {
            // A missing timestamp defaults to 0, so the age is huge and the cache is skipped.
            val requestTime = sp_mao.getLong("${this@toAdConfig}_request_time", 0)
            val currentTime = System.currentTimeMillis()
            if (currentTime - requestTime < CACHE_TIME) {
                val cacheData = sp_mao.getString("${this@toAdConfig}_cache_data", "")
                val cacheAdResult: AdConfig = Gson().fromJson(cacheData, object : TypeToken<AdConfig?>() {}.type)
                cacheAdResult
            } else {
                null
            }
        }
        if (cacheResult != null) {
            launch(Dispatchers.Main) {
                Log.v(adConfigTag, "${logPrefix()} --> [${cacheResult.detail?.adsId}]（缓存）")
                block(cacheResult)
            }
        } else {
            val result = withContext(Dispatchers.IO) {
                try {
                    val adConfig = repo_mao.getAdsSwitch(this@toAdConfig,
                            13,
                            9,
                            FzApp.instance.getString(R.string.channel_id),
                            PhoneUtils.getVersionName(AppUtils.getAppContext()),
                            PhoneUtils.getVersionCode(AppUtils.getAppContext()),
                            PhoneUtils.getImei(),
                            PhoneUtils.getFirstLinkTime(),
                            "",
                            PhoneUtils.getOaid())
                    // 校验状态码、detail 和 commonSwitch
                    var check = true;
                    // A response counts as valid only if all three checks pass: status 200, a
                    // non-null detail and a non-empty commonSwitch. toAdParam depends on the last
                    // two.
                    if (adConfig.status != 200)
                    {
                        Log.e(adConfigTag, "${logPrefix()} --> [status != 200]");
                        check=false;
                    }
                    else if (adConfig.detail == null) {
                        Log.e(adConfigTag, "${logPrefix()} --> [adConfig.detail == null]")
                        check=false;
                    }
                    else if(adConfig.detail?.commonSwitch==null ||adConfig.detail?.commonSwitch?.isNullOrEmpty() == true)
                    {
                        Log.e(adConfigTag, "${logPrefix()} --> [adConfig.detail.commonSwitch.isNullOrEmpty()]")
                        check=false;
                    }

                    // An invalid response becomes null in the same way as a thrown exception, so
                    // the caller only ever sees null or a validated config.
                    if(check==false)
                        null
                    else
                        adConfig
                } catch (e: Exception) {
                    null
                }
            }
            // Only validated configs are written to the cache, so a failed request is retried on
            // the next call instead of being remembered.
            if (result != null) {
                // The config is stored as JSON alongside the timestamp, and the cache-hit branch
                // parses it back.
                val jsonData = Gson().toJson(result)
                sp_mao.edit()
                    .putLong("${this@toAdConfig}_request_time", System.currentTimeMillis())
                    .putString("${this@toAdConfig}_cache_data", jsonData)
                    .apply()
                launch(Dispatchers.Main) {
                    Log.v(adConfigTag, "${logPrefix()} --> [${result.detail?.adsId}]（刷新）")
                    block(result)
                }
            } else {
                // Like the two success paths, the null result is delivered on the main thread.
                launch(Dispatchers.Main) {
                    block(null)
                }
            }
        }
    }
}

/**
 * This throws if detail is null or commonSwitch is empty. Configs that pass the checks in
 * toAdConfig satisfy both. A null or non-numeric classCode gives source 0, while "10" gives 10.
 * The appId is taken from the first commonSwitch entry only.
 */
fun AdConfig.toAdParam(): AdParam {
    val detail = detail!!
    return AdParam(id = detail.id, source = detail.classCode?.toIntOrNull() ?: 0,
            appId = detail.commonSwitch!![0].appId, adsId = detail.adsId,
            adsCode = detail.adsCode, adCount = detail.AdCount, adType = detail.adType,
            adRemark = detail.remark, track_id=detail.track_id)
}
/**
 * The callback gets true when the switch status is 1, false for any other status, and null when
 * the request fails or returns no entries. Unlike toAdConfig, the block runs on the launching
 * coroutine's dispatcher, not the main thread.
 */
fun String.commonSwitch(block: (Boolean?) -> Unit) {
    GlobalScope.launch {
        val cacheResult = withContext(Dispatchers.IO) {
            val requestTime = sp_mao.getLong("${this@commonSwitch}_request_time", 0)
            val currentTime = System.currentTimeMillis()
            if (currentTime - requestTime < CACHE_TIME) {
                // A missing status reads as 0, which maps to false.
                val status = sp_mao.getInt("${this@commonSwitch}_status", 0)
                status == 1  // 返回缓存的 status 对应的 Boolean
            } else {
                null
            }
        }
        // On a cache hit the block runs and the coroutine returns early, so no network request is
        // made.
        if (cacheResult != null) {
            block(cacheResult)
            return@launch
        }
        val result = withContext(Dispatchers.IO) {
            try {
                repo_mao.getCommonSwitch(
                    name = this@commonSwitch,
                    channel = FzApp.instance.getString(R.string.channel_id),
                    coid = 13,
                    ncoid = 9,
                    vername = PhoneUtils.getVersionName(AppUtils.getAppContext()),
                    verCode = PhoneUtils.getVersionCode(AppUtils.getAppContext()),
                    imei = PhoneUtils.getImei(),
                    firstLinkTime = PhoneUtils.getFirstLinkTime(),
                    oaid=PhoneUtils.getOaid()
                )
            } catch (e: Exception) {
                null
            }
        }
        if (result != null) {
            // Only the first apkList entry is used. An empty or null list is logged and is not
            // cached.
            val apkList = result.apkList
            if (apkList?.isNotEmpty() == true) {
                val status = apkList[0].status
                sp_mao.edit()
                    .putLong("${this@commonSwitch}_request_time", System.currentTimeMillis())
                    .putInt("${this@commonSwitch}_status", status)
                    .apply()
                block(status == 1)
                return@launch
            } else {
                Log.e("maotouying", "开关列表为空")
            }
        }
        // Both the exception path and the empty-list path reach this point, because only the
        // success branch returns early.
        Log.e("maotouying", "开关获取失败")
        block(null)
    }
}
/**
 * Returns null when the fragment has no arguments or no "adCode" entry.
 */
val DialogFragment.code: String? get() = this.arguments?.getString("adCode")

fun String.logPrefix(): String = "[${this}]（${this.adPositionName()}）"

/**
 * The position name is looked up from adsCode, so a null code logs the fallback name.
 */
fun AdWrapper.logPrefix(): String = "${wrapper_name} [${this.adParam.adsCode}]（${this.adParam.adsCode.adPositionName()}）"

fun AdUI.logPrefix(): String = "[${this.uiName()}]"

/**
 * Only the listed sources produce a version, so clicks from any other source are not reported.
 * AD_GDT_20 reports the AD_GDT SDK version. Type 1 marks a click, and a null adsCode, title or
 * desc is sent as an empty string.
 */
fun AdParam.reportAdClick(title: String? = null, desc: String? =null) {
    val version = when (source) {
        AdSource.AD_GDT, AdSource.AD_GDT_20 -> {
            Utils.getSdkVer(AdSource.AD_GDT)
        }

        AdSource.AD_TOUTIAO -> {
            Utils.getSdkVer(AdSource.AD_TOUTIAO)
        }

        else -> {
            null
        }
    }
    version?.let {
        reportAd(
            positionID = adsCode ?: "",
            placeID =id,
            adverID =adsId,
            sourceID = source,
            type = 1,
            adSdkVer = it,
            title = title ?:"",
            desc=desc ?:""
        )
    }
}
/**
 * This works like reportAdClick but with type 0. It also sends a separate exposure report, and
 * only when a version was found.
 */
fun AdParam.reportAdShow(title: String? = null, desc: String? =null) {
    val version = when (source) {
        AdSource.AD_GDT, AdSource.AD_GDT_20 -> {
            Utils.getSdkVer(AdSource.AD_GDT)
        }

        AdSource.AD_TOUTIAO -> {
            Utils.getSdkVer(AdSource.AD_TOUTIAO)
        }

        else -> {
            null
        }
    }
    version?.let {
        reportAd(
            positionID = adsCode ?: "",
            placeID =id,
            adverID =adsId,
            sourceID = source,
            type = 0,
            adSdkVer = it,
            title = title ?:"",
            desc=desc ?:""
        )
        // The exposure report runs in its own coroutine, and any exception it throws is swallowed.
        // A failure therefore never affects the show report above or the caller.
        GlobalScope.launch {
            try {
                repo.adExposureReport(adType = adType, adPlatform = source, adCode = adsCode)
            } catch (e: Exception) {
                // 曝光上报失败时忽略
            }
        }
    }
}

/**
 * Returns true whatever the receiver value is.
 */
fun Int.cancel(): Boolean = true

/**
 * Each wrapper type gets its own pair of loggers, one per SDK. The QQ variants accept a null
 * AdError and print "null" for its code and message.
 */
fun FullVideoAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun FullVideoAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun FullVideoAdWrapper.logPreloadQQ() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")
}

fun FullVideoAdWrapper.logPreloadTT() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")
}

fun RewardVideoAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun RewardVideoAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun RewardVideoAdWrapper.logPreloadQQ() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")
}

fun RewardVideoAdWrapper.logPreloadTT() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")
}

fun SplashAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun SplashAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun NativeAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun InterstitialAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun InterstitialAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun NewInterstitialAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun NewInterstitialAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun ExpressAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun ExpressAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

/**
 * The size is the number of ads the load callback reported.
 */
fun ExpressAdWrapper.logLoadDataQQ(size: Int) {
    Log.d(adDataTag, "${logPrefix()} 加载模板广告QQ: [${size}条数据]")
}

fun ExpressAdWrapper.logLoadDataTT(size: Int) {
    Log.d(adDataTag, "${logPrefix()} 加载模板广告TT: [${size}条数据]")
}

fun ExpressAdWrapper.logShowDataQQ(msg: String) {
    Log.d(adDataTag, "${logPrefix()} 展示模板广告QQ: [标题：$msg]")
}

fun ExpressAdWrapper.logShowDataTT(msg: String) {
    Log.d(adDataTag, "${logPrefix()} 展示模板广告TT: [标题：$msg]")
}

/**
 * The receiver is nullable. Null and unknown codes both fall through to the placeholder name.
 */
fun String?.adPositionName() = when (this) {
    "game_task_video_code" -> "任务-看视频得金币"
    "game_start_close_ys_code1" -> "进入游戏-第1次"
    "game_start_close_ys_code2" -> "进入游戏-第2-3次"
    "game_start_close_kp_code1" -> "进入游戏-第4次"
    "game_start_close_kp_code2" -> "进入游戏-第4次以后"
    "game_list_ys_first_code26" -> "游戏列表[位置2]首次"
    "game_list_ys_other_code26" -> "游戏列表[位置2]非首次"
    "game_exit_qpsp_code" -> "不玩游戏按back键 全屏视频"
    "game_close_ys_code" -> "退出游戏 原生"
    "game_close_kp_code" -> "退出游戏 开屏"
    "game_list_sp_first_code1" -> "游戏列表[位置1]首次 视频"
    "game_list_ys_other_code1" -> "游戏列表[位置1]非首次"
    "game_task_double_qp_code" -> "任务金币翻倍 全屏视频"
    "game_homepage_cp_code" -> "主页弹出插屏"
    "game_first_splash_ys_code2" -> "第一层开屏替补"
    "game_first_splash_kp_code" -> "第一层开屏、离开30秒开屏"
    "game_double_splash_ys_code2" -> "第二层开屏替补"
    "game_double_splash_kp_code" -> "第二层开屏"
    "byte_mb_code" -> "答题结果Dialog-模板广告"
    else -> "position name ??????"
}

/**
 * Code 7 has no entry, so it and any value above 18 log as "??".
 */
fun AdParam.sourceName() = when (source) {
    0 -> "不使用数据"
    1 -> "自有广告"
    2 -> "广点通(包含1.0和2.0)"
    3 -> "zaker"
    4 -> "百度"
    5 -> "AdMob"
    6 -> "CPM广告"
    8 -> "百度1"
    9 -> "玩咖"
    10 -> "头条广告"
    11 -> "点冠"
    12 -> "360广告"
    13 -> "小程序"
    14 -> "自有广告(广告位置管理)"
    15 -> "广点通2.0"
    16 -> "广点通2.0plugs"
    17 -> "OPPO广告"
    18->"广点通SSP"
    else -> "??"
}

/**
 * Values outside 0–12 log as "??".
 */
fun AdParam.typeName() = when (adType) {
    0 -> "横幅广告"
    1 -> "开屏广告"
    2 -> "插屏广告"
    3 -> "原生广告"
    4 -> "轮播广告"
    5 -> "视频广告"
    6 -> "原生模板广告"
    7 -> "互动广告CPC"
    8 -> "广点通资质通荐"
    9->"激励视频"
    10->"draw信息流广告"
    11->"全屏视频广告"
    12 -> "模板插屏视频"
    else -> "??"
}

/**
 * These three tags separate config, ad-data and UI log output, so each stream can be filtered on
 * its own.
 */
const val adConfigTag = "告广config"

const val adDataTag = "告广data"

const val adUITag = "告广ui"

/**
 * These are compile-time constants. With every flag set to false, no step is skipped.
 */
const val SKIP_EMO_DOWNLOAD = false

const val SKIP_SPLASH_AD = false

const val SKIP_UNLOCK = false

const val SKIP_INTERSTITIAL_AD = false
