/*
 * Function object that writes its two strings into an Intent as the "bgUrl" and "photoUrl" extras.
 */
package com.welsatec.mitofun.ui.studio

import android.content.Intent

class BgListIntentExtras(
    private val bgUrl: String,
    private val photoUrl: String
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("bgUrl", bgUrl).putExtra("photoUrl", photoUrl)
    }
}
