/*
 * Stores the logged-in user's account data as properties backed by the private "user_account"
 * SharedPreferences file. Each getter reads its key on every access and each setter writes it with
 * apply(), so nothing is cached apart from the preferences handle.
 */
package com.welsatec.mitofun.util

import android.content.Context
import com.welsatec.mitofun.base.FzApp

/**
 *desc   : 用户账号信息
 */
object UserAccount {

    private const val SP_NAME = "user_account"
    /**
     * Resolved lazily on first property access, so FzApp.instance must already be set by then;
     * unset string keys read back as "".
     */
    private val sp by lazy { FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) }

    // oaid
    var oaid: String
        get() = sp.getString("oaid", "")!!
        set(value) = sp.edit().putString("oaid", value).apply()

    // 微信登录 open id
    var openId: String?
        get() = sp.getString("open_id", "")
        set(value) = sp.edit().putString("open_id", value).apply()

    // 微信登录 union id
    var unionId: String?
        get() = sp.getString("union_id", "")
        set(value) = sp.edit().putString("union_id", value).apply()

    // 微信登录 access token
    var accessToken: String?
        get() = sp.getString("access_token", "")
        set(value) = sp.edit().putString("access_token", value).apply()

    // 服务器Token
    var token: String?
        get() = sp.getString("token", "") ?: ""
        set(value) = sp.edit().putString("token", value ?: "").apply()

    // 是否微信登录 为true表示登录过，和token没关系
    var wechatAuthorized: Boolean
        get() = sp.getBoolean("isLogin", false)
        set(value) = sp.edit().putBoolean("isLogin", value).apply()

    // 用户昵称
    var nickname: String
        get() = sp.getString("nickname", "") ?: ""
        set(value) = sp.edit().putString("nickname", value).apply()

    // 头像地址
    var headUrl: String
        get() = sp.getString("headUrl", "") ?: ""
        set(value) = sp.edit().putString("headUrl", value).apply()

}
