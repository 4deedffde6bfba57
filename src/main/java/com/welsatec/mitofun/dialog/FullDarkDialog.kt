/*
 * Makes a subclass dialog's window fill the screen, clears its background, draws it under
 * translucent status and navigation bars and dims what lies behind at 0.7. It runs after
 * AbsDialog's setup, so these settings override the base ones.
 */
package com.welsatec.mitofun.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager

/**
 * 全屏
 */
abstract class FullDarkDialog : AbsDialog() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            attributes.width = MATCH_PARENT
            attributes.height = MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            setDimAmount(0.7f)
        }
    }
}
