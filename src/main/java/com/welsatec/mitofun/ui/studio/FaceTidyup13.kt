/*
 * Suspends while passing the input string to repo.faceTidyup with 13, returning its result.
 */
package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

internal suspend fun faceTidyup13(input: String) = repo.faceTidyup(input, 13)
