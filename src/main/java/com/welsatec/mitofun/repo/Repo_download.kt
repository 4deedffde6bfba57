/*
 * Builds the shared DownloadApi instance from the application on first access.
 */
package com.welsatec.mitofun.repo

import com.welsatec.mitofun.base.FzApp

val download_api: DownloadApi by lazy { DownloadApi.create(FzApp.instance) }
