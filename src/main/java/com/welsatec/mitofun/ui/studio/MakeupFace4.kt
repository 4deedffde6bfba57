package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the style argument is 4.
 */
suspend fun makeupFace4(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, style = 4)
