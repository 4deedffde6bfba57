/*
 * Suspends while passing the input string unchanged to repo.humanAnimeStyle, returning its result.
 */
package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

internal suspend fun humanAnimeStyle(input: String) = repo.humanAnimeStyle(input)
