package com.welsatec.mitofun.ui.studio

/**
 * Same call as faceTidyup20, differing only in the fixed argument 21.
 */
suspend fun faceTidyup21(image: String) = com.welsatec.mitofun.repo.repo.faceTidyup(image, 21)
