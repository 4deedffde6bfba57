package com.welsatec.mitofun.util

import android.content.Context
import java.net.NetworkInterface

object MacUtils {

    /**
     * The MAC of the wlan0 interface as "AA:BB:..", empty when there is none or it can't be read.
     */
    fun getMobileMAC(ctx: Context): String {
        return try {
            // No wlan0 interface, or no readable address, both give the empty string.
            val mac = NetworkInterface.getByName("wlan0")?.hardwareAddress ?: return ""
            // The mask keeps negative bytes at two digits: byte -1 becomes FF, not FFFFFFFF.
            mac.joinToString(":") { "%02X".format(it.toInt() and 0xff) }
        } catch (e: Exception) {
            ""
        }
    }
}
