package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the resourceType is "2".
 */
suspend fun makeupFace2(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, resourceType = "2")
