package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed level 5 of repo.faceTidyup; the option is passed through unchanged.
 */
suspend fun faceTidyupLevel5(option: String) = repo.faceTidyup(option, 5);
