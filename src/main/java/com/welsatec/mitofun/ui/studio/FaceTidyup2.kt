package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed shape type 2 of repo.faceTidyup; the url is passed through unchanged.
 */
suspend fun faceTidyup2(url: String) = repo.faceTidyup(url, 2)
