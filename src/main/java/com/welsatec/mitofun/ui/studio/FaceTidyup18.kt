/*
 * Suspends while passing the input string to repo.faceTidyup with 18, returning its result.
 */
package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

internal suspend fun faceTidyup18(input: String) = repo.faceTidyup(input, 18)
