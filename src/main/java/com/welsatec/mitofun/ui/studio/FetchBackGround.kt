/*
 * Suspending wrapper that returns whatever repo.getBackGround yields, doing nothing else.
 */
package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

suspend fun fetchBackGround() = repo.getBackGround()
