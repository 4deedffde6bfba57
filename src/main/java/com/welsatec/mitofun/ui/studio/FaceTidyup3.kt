package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed shape type 3 of repo.faceTidyup; the url is passed through unchanged.
 */
suspend fun faceTidyup3(url: String) = repo.faceTidyup(url, 3)
