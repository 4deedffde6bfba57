/*
 * Reduces the system's active network to one of three ints, and isNetworkConnected only checks
 * getNetworkState's answer against NETWORK_NONE.
 */
package com.welsatec.mitofun.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * The active network as a number: [NETWORK_NONE], [NETWORK_WIFI] or [NETWORK_MOBILE].
 */
@Suppress("DEPRECATION")
object NetworkUtils {

    const val NETWORK_NONE = 0
    const val NETWORK_WIFI = 1
    const val NETWORK_MOBILE = 2

    fun getNetworkState(ctx: Context): Int {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // A network that is present but not yet connected counts as none.
        if (info == null || !info.isConnected) return NETWORK_NONE
        // Every connected type other than Wi-Fi is reported as mobile.
        return if (info.type == ConnectivityManager.TYPE_WIFI) NETWORK_WIFI else NETWORK_MOBILE
    }

    fun isNetworkConnected(ctx: Context): Boolean = getNetworkState(ctx) != NETWORK_NONE
}
