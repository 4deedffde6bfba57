package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the style argument is 6.
 */
suspend fun makeupFace6(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, style = 6)
