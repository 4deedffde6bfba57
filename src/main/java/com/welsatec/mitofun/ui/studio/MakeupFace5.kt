package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the style argument is 5.
 */
suspend fun makeupFace5(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, style = 5)
