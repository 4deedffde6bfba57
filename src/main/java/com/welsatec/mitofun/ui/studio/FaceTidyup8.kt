package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed shape type 8 of repo.faceTidyup; the url is passed through unchanged.
 */
suspend fun faceTidyup8(url: String) = repo.faceTidyup(url, 8)
