/*
 * Reads the current display size in pixels from the context's resources; DisplayUtil joins the two
 * values as width*height.
 */
package com.welsatec.mitofun.util

import android.content.Context

object UIUtils {

    fun getWidth(ctx: Context): Int = ctx.resources.displayMetrics.widthPixels

    fun getHeight(ctx: Context): Int = ctx.resources.displayMetrics.heightPixels
}
