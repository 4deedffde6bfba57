/*
 * Forwards an image to segmentCommonImage with the fixed argument "mask".
 */
package com.welsatec.mitofun.ui.studio

/**
 * The return type follows segmentCommonImage.
 */
suspend fun segmentMask(image: String) = com.welsatec.mitofun.repo.repo.segmentCommonImage(image, "mask")
