/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide's defaults apply.
 */
package com.welsatec.mitofun.config

import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule() {

}
