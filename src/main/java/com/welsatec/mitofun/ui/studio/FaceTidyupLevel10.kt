package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed level 10 of repo.faceTidyup; the option is passed through unchanged.
 */
suspend fun faceTidyupLevel10(option: String) = repo.faceTidyup(option, 10);
