/*
 * Suspends while passing the input string to repo.faceTidyup with 12, returning its result.
 */
package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

internal suspend fun faceTidyup12(input: String) = repo.faceTidyup(input, 12)
