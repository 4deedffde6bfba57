package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Last of the numbered wrappers here, using variant 19 for repo.faceTidyup.
 */
internal suspend fun faceTidyup19(input: String) = repo.faceTidyup(input, 19)
