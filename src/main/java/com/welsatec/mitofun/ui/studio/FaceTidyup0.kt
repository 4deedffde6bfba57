package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Same repo call as faceTidyup1, differing only in the shape type 0.
 */
suspend fun faceTidyup0(path: String) = repo.faceTidyup(path, 0)
