package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed level 8 of repo.faceTidyup; the option is passed through unchanged.
 */
suspend fun faceTidyupLevel8(option: String) = repo.faceTidyup(option, 8);
