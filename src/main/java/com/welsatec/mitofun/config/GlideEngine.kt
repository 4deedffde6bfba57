package com.welsatec.mitofun.config

import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The album's image engine, handed to EasyPhotos.createAlbum.
 */
object GlideEngine : ImageEngine {

    /**
     * Lets Java call GlideEngine.getInstance() as a static getter for this single object.
     */
    @JvmStatic
    fun getInstance(): GlideEngine = this
}
