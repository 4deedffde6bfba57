package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Same repo call as faceTidyupZero, differing only in the mode argument 1.
 */
suspend fun faceTidyupOne(path: String) = repo.faceTidyup(path, 1)
