/*
 * Keeps per-user counters, dates and flags in the "user_property" preferences file. Each property
 * reads its key on every get and writes it with apply() on every set. Several preference keys
 * differ from the property names, so renaming a key string makes previously stored values
 * unreadable.
 */
package com.welsatec.mitofun.util

import android.content.Context
import com.welsatec.mitofun.base.FzApp

/**
 *desc   : 用户属性信息
 */
object UserProperty {

    private const val SP_NAME = "user_property"
    private val sp by lazy { FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) }

    // 表情下载数量
    var downloadEmoCount: Int
        get() = sp.getInt("downloadEmoCount", 0)
        set(value) = sp.edit().putInt("downloadEmoCount", value).apply()

    // 欢迎语弹框保存的version code
    var lastWelcomeVersionCode: Int
        get() = sp.getInt("lastWelcomeVersionCode", 0)
        set(value) = sp.edit().putInt("lastWelcomeVersionCode", value).apply()

    // 每日闪屏日期
    var splashDate: String
        get() = sp.getString("splashDate", "")!!
        set(value) = sp.edit().putString("splashDate", value).apply()

    // 每日闪屏次数
    var splashCount: Int
        get() = sp.getInt("splashCount", 0)
        set(value) = sp.edit().putInt("splashCount", value).apply()

    // 上次闪屏时间ms
    var lastSplashTime: Long
        get() = sp.getLong("lastSplashTimecao", 100L)
        set(value) = sp.edit().putLong("lastSplashTimecao", value).apply()


    /**
     * Reads "" until first set; the !! cannot fail because a non-null default is passed.
     */
    var firstLinkTime: String
        get() = sp.getString("first_link_time", "")!!
        set(value) = sp.edit().putString("first_link_time", value).apply()


    // 进入次数
    var enterCount: Int
        get() = sp.getInt("enterCount", 0)
        set(value) = sp.edit().putInt("enterCount", value).apply()

    // 是否已经玩过游戏
    var userHasPlayedGame: Boolean
        get() = sp.getBoolean("isGoodUser", false)
        set(value) = sp.edit().putBoolean("isGoodUser", value).apply()

    // apk 安装后第一次启动的天日期
    var installDay: String
        get() = sp.getString("redPackFirstDayString", "")!!
        set(value) = sp.edit().putString("redPackFirstDayString", value).apply()

    // Nifify 当天提现过标记
    var nifify_withdraw_date: String
        get() = sp.getString("nifify_withdraw_date", "")!!
        set(value) = sp.edit().putString("nifify_withdraw_date", value).apply()
}
