/*
 * Suspends while passing the input string to repo.faceTidyup with 17, returning its result.
 */
package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

internal suspend fun faceTidyup17(input: String) = repo.faceTidyup(input, 17)
