/*
 * Keeps ad and display switches plus numeric settings kept as strings in the "user_switch"
 * preferences file. Each property reads its key on every get with a fixed default and writes with
 * apply(), so defaults apply until a value is stored. Counts and config values are kept as
 * strings, so callers must parse them.
 */
package com.welsatec.mitofun.util

import android.content.Context
import com.welsatec.mitofun.base.FzApp

/**
 *desc   : 用户配置信息
 */
object UserSwitch {

    /**
     * Public so other code can use the same string; it is also the preference key that adEnabled
     * reads and writes.
     */
    const val COMMON_SWITCH_CODE = "tp_unified_switch" // 广告总开关

    private const val SP_NAME = "user_switch"
    private val sp by lazy { FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) }

    /**
     * Ads stay off until true has been stored under COMMON_SWITCH_CODE.
     */
    var adEnabled: Boolean
        get() = sp.getBoolean(COMMON_SWITCH_CODE, false)
        set(value) = sp.edit().putBoolean(COMMON_SWITCH_CODE, value).apply()

    // 第一次看激励视频的广告平台
    var firstRewardVideoPlatform: String
        get() = sp.getString("firstRewardVideoPlatform", "2")!!
        set(value) = sp.edit().putString("firstRewardVideoPlatform", value).apply()

    // 是否第一次观看激励视频，默认是
    var isFirstRewardVideo: Boolean
        get() = sp.getBoolean("isFirstVideoAd", true)
        set(value) = sp.edit().putBoolean("isFirstVideoAd", value).apply()

    // 第一次进闪屏
    var firstEnterSplash: Boolean
        get() = sp.getBoolean("firstEnterSplash", true)
        set(value) = sp.edit().putBoolean("firstEnterSplash", value).apply()

    // 第一次进主页面
    var firstEnterMain: Boolean
        get() = sp.getBoolean("firstEnterMain", true)
        set(value) = sp.edit().putBoolean("firstEnterMain", value).apply()

    // 是否显示弹框
    var showTan: Boolean
        get() = sp.getBoolean("showTan", true)
        set(value) = sp.edit().putBoolean("showTan", value).apply()

    // 每日次数
    var everydayCount: String
        get() = sp.getString("everydayCount", "100")!!
        set(value) = sp.edit().putString("everydayCount", value).apply()

    /**
     * configKey1 through configKey3 each read "100" until a value is stored under their own key.
     */
    var configKey1: String
        get() = sp.getString("configKey1", "100")!!
        set(value) = sp.edit().putString("configKey1", value).apply()

    var configKey2: String
        get() = sp.getString("configKey2", "100")!!
        set(value) = sp.edit().putString("configKey2", value).apply()

    var configKey3: String
        get() = sp.getString("configKey3", "100")!!
        set(value) = sp.edit().putString("configKey3", value).apply()

    // Dabco 包内图片关联唯一标识Id
    var dabcoPicPrimary: Int
        get() = sp.getInt("dabcoPicPrimary", 0)
        set(value) = sp.edit().putInt("dabcoPicPrimary", value).apply()
}
