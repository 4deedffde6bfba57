package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.repo.repo

/**
 * Same repo call as faceTidyup0, differing only in the shape type 1.
 */
suspend fun faceTidyup1(path: String) = repo.faceTidyup(path, 1)
