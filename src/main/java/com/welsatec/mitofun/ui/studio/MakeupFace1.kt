package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the style argument is 1.
 */
suspend fun makeupFace1(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, style = 1)
