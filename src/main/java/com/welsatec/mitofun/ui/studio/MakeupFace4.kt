package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the resourceType is "4".
 */
suspend fun makeupFace4(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, resourceType = "4")
