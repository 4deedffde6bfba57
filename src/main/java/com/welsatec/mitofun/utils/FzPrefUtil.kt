/*
 * Keeps an access token and the time it was obtained as strings in one private SharedPreferences
 * file. init must run before either property is read or set, or the uninitialized lateinit sp
 * throws.
 */
package com.welsatec.mitofun.utils

import android.content.Context
import android.content.SharedPreferences

object FzPrefUtil {

    private const val SP_NAME = "fz_mito_pref"
    private lateinit var sp: SharedPreferences
    private  lateinit var context: Context

    fun init(mContext: Context) {
        context = mContext.applicationContext
        sp = mContext.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Reads return an empty string until a value is saved. apply updates memory at once and writes
     * to disk in the background.
     */
    var accessTokenObtainTime: String
        get() = sp.getString("accessTokenObtainTime", "")!!
        set(value) = sp.edit().putString("accessTokenObtainTime", value).apply()

    var accessToken: String
        get() = sp.getString("accessToken", "")!!
        set(value) = sp.edit().putString("accessToken", value).apply()
}
