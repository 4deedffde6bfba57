/*
 * Clips the image to a rounded rectangle the size of the view, then lets the normal ImageView
 * drawing run inside that clip.
 */
package com.welsatec.mitofun.widget.rc

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose content is clipped to rounded corners of 8 dp.
 */
class RCImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * 8 dp in pixels; for example, 24 px at density 3.
     */
    private val radius = 8 * resources.displayMetrics.density
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        path.reset()
        // The path is rebuilt on every draw, so it follows the view's current width and height
        // after a resize.
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        // The save and restore pair keeps the clip from reaching anything drawn after this view.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
