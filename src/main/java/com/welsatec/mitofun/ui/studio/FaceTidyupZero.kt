package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Same repo call as faceTidyupOne, differing only in the mode argument 0.
 */
suspend fun faceTidyupZero(path: String) = repo.faceTidyup(path, 0)
