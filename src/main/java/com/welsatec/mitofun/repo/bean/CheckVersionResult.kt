package com.welsatec.mitofun.repo.bean

/**
 * The update check response of DownloadApi; no field of it is read.
 */
class CheckVersionResult
