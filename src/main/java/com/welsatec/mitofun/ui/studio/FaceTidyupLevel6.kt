package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed level 6 of repo.faceTidyup; the option is passed through unchanged.
 */
suspend fun faceTidyupLevel6(option: String) = repo.faceTidyup(option, 6);
