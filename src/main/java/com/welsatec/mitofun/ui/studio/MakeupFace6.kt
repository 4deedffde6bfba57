package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the resourceType is "6".
 */
suspend fun makeupFace6(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, resourceType = "6")
