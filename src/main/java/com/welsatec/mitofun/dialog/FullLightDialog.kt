/*
 * Widens a subclass dialog to full screen width while leaving its height unchanged, clears its
 * background, draws it under a translucent status bar and sets the dim to zero so content behind
 * stays undimmed.
 */
package com.welsatec.mitofun.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager

abstract class FullLightDialog : AbsDialog() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            attributes.width = MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setDimAmount(0.0f)
        }
    }
}
