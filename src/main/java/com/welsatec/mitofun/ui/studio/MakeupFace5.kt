package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the resourceType is "5".
 */
suspend fun makeupFace5(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, resourceType = "5")
