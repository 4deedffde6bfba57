package com.welsatec.mitofun.util

object DisplayUtil {

    /**
     * Written as width*height, for example "1080*2340", as FzApp reports it.
     */
    fun getScreenResolution(): String {
        val ctx = AppUtils.getAppContext()
        // The leading "" turns the + chain into string concatenation of the two ints.
        return "" + UIUtils.getWidth(ctx) + "*" + UIUtils.getHeight(ctx)
    }
}
