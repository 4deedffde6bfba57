package com.welsatec.mitofun.util

import android.app.Application
import android.content.Context

/**
 * Holds the application so code without a context of its own can reach one.
 */
object AppUtils {

    /**
     * Set by FzApp.onCreate; reading it before then throws.
     */
    private lateinit var app: Application

    /**
     * Must run before any getAppContext call. A second call replaces the held application.
     */
    fun init(app: Application) {
        this.app = app
    }

    fun getAppContext(): Context = app
}
