package com.welsatec.mitofun.utils

import android.view.View

// Ignores a click that comes within 500 ms of the previous click.
fun View.onSingleClick(block: (() -> Unit)?) {
    if (block == null) {
        setOnClickListener(null)
        return
    }

    // Each call keeps its own timestamp, so the 500 ms window applies per view listener.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > 500L) {
            lastClickTime = currentTime
            block()
        }else{
            // Rejected clicks also restart the window, so steady rapid tapping never fires.
            lastClickTime = currentTime
        }
    }
}
