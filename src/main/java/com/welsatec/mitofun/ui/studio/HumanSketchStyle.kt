package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Suspends, so it must be called from a coroutine; the url is passed to repo unchanged.
 */
suspend fun humanSketchStyle(url: String) = repo.humanSketchStyle(url)
