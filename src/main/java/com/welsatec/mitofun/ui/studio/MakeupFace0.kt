package com.welsatec.mitofun.ui.studio

/**
 * Style index 0 is passed as the resourceType; the result type follows faceMakeup.
 */
suspend fun makeupFace0(image: String) = com.welsatec.mitofun.repo.repo.faceMakeup(image, resourceType = "0")
