/*
 * Suspending wrapper passing an image path straight to repo.colorizeImage and returning its
 * result.
 */
package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

suspend fun colorizeImage(path: String) = repo.colorizeImage(path)
