/*
 * Suspends while passing the input string to repo.faceTidyup with 16, returning its result.
 */
package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

internal suspend fun faceTidyup16(input: String) = repo.faceTidyup(input, 16)
