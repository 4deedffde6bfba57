package com.welsatec.mitofun.config

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The album's image engine: loads the pictures it lists with Glide.
 */
object GlideEngine : ImageEngine {

    @JvmStatic
    fun getInstance(): GlideEngine = this

    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context)
            .load(uri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }
}
