package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed shape type 9 of repo.faceTidyup; the url is passed through unchanged.
 */
suspend fun faceTidyup9(url: String) = repo.faceTidyup(url, 9)
