package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Uses variant 19 for repo.faceTidyup.
 */
internal suspend fun faceTidyup19(input: String) = repo.faceTidyup(input, 19)
