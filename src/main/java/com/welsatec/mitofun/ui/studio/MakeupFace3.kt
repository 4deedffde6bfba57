package com.welsatec.mitofun.ui.studio

/**
 * Identical to makeupFace0 except the resourceType is "3".
 */
suspend fun makeupFace3(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, resourceType = "3")
