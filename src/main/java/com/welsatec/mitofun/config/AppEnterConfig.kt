/*
 * Keeps two app-entry flags in a private SharedPreferences file; init must run before either
 * property is touched, since both read the lateinit sp. Unset, the permission notice defaults to
 * shown and privacy to not agreed; setters save with apply, which writes in the background.
 */
package com.welsatec.mitofun.config

import android.content.Context
import android.content.SharedPreferences

object AppEnterConfig {
    private const val SP_NAME = "fz_mito_app_enter"

    private lateinit var context: Context
    private lateinit var sp: SharedPreferences

    fun init(mContext: Context) {
        context = mContext.applicationContext
        sp = mContext.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    var showUserPermissionNotice: Boolean
        get() = sp.getBoolean("showUserPermissionNotice", true)
        set(value) {
            sp.edit().putBoolean("showUserPermissionNotice", value).apply()
        }

    var isAgreePrivacy: Boolean
        get() = sp.getBoolean("isAgreePrivacy", false)
        set(value) {
            sp.edit().putBoolean("isAgreePrivacy", value).apply()
        }
}
