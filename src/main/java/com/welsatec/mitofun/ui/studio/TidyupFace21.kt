package com.welsatec.mitofun.ui.studio

/**
 * Same call as tidyupFace20, differing only in the fixed argument 21.
 */
suspend fun tidyupFace21(image: String) = com.welsatec.mitofun.repo.repo.faceTidyup(image, 21)
