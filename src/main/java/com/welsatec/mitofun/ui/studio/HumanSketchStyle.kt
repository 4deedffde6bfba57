package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Suspends, so it must be called from a coroutine; the option string is passed to repo unchanged.
 */
suspend fun humanSketchStyle(option: String) = repo.humanSketchStyle(option)
