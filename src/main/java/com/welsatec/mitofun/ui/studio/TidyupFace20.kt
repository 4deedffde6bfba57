package com.welsatec.mitofun.ui.studio

/**
 * Forwards the image string to faceTidyup with a fixed level of 20.
 */
suspend fun tidyupFace20(image: String) = com.welsatec.mitofun.repo.repo.faceTidyup(image, 20)
