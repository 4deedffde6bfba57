package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the resourceType is "1".
 */
suspend fun makeupFace1(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, resourceType = "1")
