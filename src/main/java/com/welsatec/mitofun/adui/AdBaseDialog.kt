/*
 * Base for ad dialogs that, once the host activity exists, stretches the window to full screen
 * over a transparent, undimmed background. It hides the navigation bar in immersive mode and makes
 * the dialog non-cancelable.
 */
package com.welsatec.mitofun.adui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.mitofun.dialog.AbsDialog

abstract class AdBaseDialog : AbsDialog() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
        }
        // With cancel disabled, neither back nor an outside tap closes it, so every subclass must
        // dismiss itself.
        isCancelable = false
    }
}
