package com.welsatec.mitofun.config

import android.content.res.Resources

/**
 * Screen density and width in pixels, read from the system display metrics on each access.
 */
val density: Float
    get() = Resources.getSystem().displayMetrics.density

/**
 * Both values come from the system metrics, so they ignore any per-app configuration override.
 */
val screenWidth: Int
    get() = Resources.getSystem().displayMetrics.widthPixels
