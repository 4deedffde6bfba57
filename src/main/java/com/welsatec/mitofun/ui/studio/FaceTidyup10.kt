package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed shape type 10 of repo.faceTidyup; the url is passed through unchanged.
 */
suspend fun faceTidyup10(url: String) = repo.faceTidyup(url, 10)
