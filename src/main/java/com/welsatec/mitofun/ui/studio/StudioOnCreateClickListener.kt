package com.welsatec.mitofun.ui.studio

import android.view.View

/**
 * Singleton listener, so one shared instance can be set on any number of views; it keeps no
 * per-view state.
 */
object StudioOnCreateClickListener: View.OnClickListener {
    override fun onClick(v: View) {
        // Consumes the click without any action
    }

}
