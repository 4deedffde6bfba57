package com.welsatec.mitofun.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View

/**
 * Shows mainBmp, which one finger drags and two fingers scale and rotate. The view fills its
 * parent (the default measure gives wrap_content the whole parent), so centerPoint is in the
 * parent's coordinates too. The bitmap is drawn scaled by scaleValue and turned by degree
 * (clockwise) about centerPoint.
 */
class StickerView(context: Context, val mainBmp: Bitmap) : View(context) {
    /**
     * x and y of the bitmap's centre in this view.
     */
    val centerPoint = FloatArray(2)
    var degree = 0f
        private set
    var scaleValue = 1f
        private set

    private val bmpMatrix = Matrix()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * Keeps later size changes from recentring or rescaling a sticker the user has already moved.
     */
    private var placed = false

    private var lastX = 0f
    private var lastY = 0f
    private var startDistance = 0f
    private var startAngle = 0f
    private var startScale = 1f
    private var startDegree = 0f

    /**
     * The first size places the bitmap in the middle, shrunk to fit if it is larger than the view.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!placed && w > 0 && h > 0) {
            centerPoint[0] = w / 2f
            centerPoint[1] = h / 2f
            // Example: a 2000x1000 bitmap in a 1000x1800 view gets min(1, 0.5, 1.8) = 0.5. Smaller
            // bitmaps stay at 1 and are never enlarged.
            scaleValue = minOf(1f, w / mainBmp.width.toFloat(), h / mainBmp.height.toFloat())
            placed = true
        }
    }

    private fun updateMatrix() {
        // Order matters: move the bitmap's centre to the origin, scale and rotate about it, then
        // move it to centerPoint.
        bmpMatrix.setTranslate(-mainBmp.width / 2f, -mainBmp.height / 2f)
        bmpMatrix.postScale(scaleValue, scaleValue)
        bmpMatrix.postRotate(degree)
        bmpMatrix.postTranslate(centerPoint[0], centerPoint[1])
    }

    override fun onDraw(canvas: Canvas) {
        // Rebuilt every frame from centerPoint, scaleValue and degree, which are the only state.
        updateMatrix()
        canvas.drawBitmap(mainBmp, bmpMatrix, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only a touch on the picture takes it; others pass to the views below.
                updateMatrix()
                val inverse = Matrix()
                // If the matrix cannot be inverted, inverse stays identity and the raw touch point
                // is tested.
                bmpMatrix.invert(inverse)
                val p = floatArrayOf(event.x, event.y)
                inverse.mapPoints(p)
                // The test is in bitmap pixels with inclusive edges, so it follows both rotation
                // and scale.
                if (p[0] < 0 || p[1] < 0 || p[0] > mainBmp.width || p[1] > mainBmp.height) {
                    return false
                }
                // Returning false above means the rest of that gesture never reaches this view.
                lastX = event.x
                lastY = event.y
            }

            // Only the second finger starts a pinch. A third finger changes nothing, and the pinch
            // keeps using pointers 0 and 1.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                startDistance = distance(event)
                startAngle = angle(event)
                startScale = scaleValue
                startDegree = degree
            }

            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount >= 2) {
                    // Two fingers on one spot give distance 0. The scale is then left as it was
                    // rather than divided by zero.
                    if (startDistance > 0) {
                        scaleValue = startScale * distance(event) / startDistance
                    }
                    // atan2 wraps at ±180, so degree can jump by 360 mid-turn. Such a jump draws
                    // the same.
                    degree = startDegree + angle(event) - startAngle
                } else {
                    // A drag follows pointer 0 only.
                    centerPoint[0] += event.x - lastX
                    centerPoint[1] += event.y - lastY
                    lastX = event.x
                    lastY = event.y
                }
                invalidate()
            }

            // The finger that stays goes on dragging from where it is.
            MotionEvent.ACTION_POINTER_UP -> {
                // Lifting index 0 leaves index 1 as the finger that stays; any other lift keeps
                // index 0.
                val stay = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(stay)
                lastY = event.getY(stay)
            }
        }
        // Every event after an accepted down is consumed.
        return true
    }

    private fun distance(event: MotionEvent): Float =
        Math.hypot((event.getX(1) - event.getX(0)).toDouble(), (event.getY(1) - event.getY(0)).toDouble()).toFloat()

    /**
     * In screen coordinates y grows downward, so a positive angle is clockwise, matching
     * postRotate.
     */
    private fun angle(event: MotionEvent): Float =
        Math.toDegrees(Math.atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()
}
