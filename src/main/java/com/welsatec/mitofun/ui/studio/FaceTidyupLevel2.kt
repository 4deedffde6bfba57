package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed level 2 of repo.faceTidyup; the option is passed through unchanged.
 */
suspend fun faceTidyupLevel2(option: String) = repo.faceTidyup(option, 2);
