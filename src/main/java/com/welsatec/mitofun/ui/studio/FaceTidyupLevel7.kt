package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Fixed level 7 of repo.faceTidyup; the option is passed through unchanged.
 */
suspend fun faceTidyupLevel7(option: String) = repo.faceTidyup(option, 7);
