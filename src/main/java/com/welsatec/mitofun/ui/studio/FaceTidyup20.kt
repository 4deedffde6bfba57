package com.welsatec.mitofun.ui.studio

/**
 * Forwards the image string to faceTidyup with a fixed shape type of 20.
 */
suspend fun faceTidyup20(image: String) = com.welsatec.mitofun.repo.repo.faceTidyup(image, 20)
