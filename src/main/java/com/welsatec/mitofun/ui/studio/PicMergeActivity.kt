/*
 * Lets the user place a photo as a sticker over a background picture and save the merged image to
 * the DCIM folder. onCreate reads two URLs from the intent and loads both with Glide into the
 * bitmap fields. It polls every 128 ms until both have arrived, then shows the background and adds
 * one StickerView holding the photo to binding.layoutPhoto. On save, each sticker in that layout
 * is drawn onto the background by createBitmap, which maps screen coordinates to background
 * pixels, and the result is written out with EasyPhotos.
 */
package com.welsatec.mitofun.ui.studio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.databinding.PicMergeActivityBinding
import com.welsatec.mitofun.widget.StickerView
import com.welsatec.mitofun.widget.StickerViewLayout
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import java.io.File
import java.io.IOException
import java.util.LinkedList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PicMergeActivity : BaseActivity() {

    override val binding: PicMergeActivityBinding by lazy { PicMergeActivityBinding.inflate(LayoutInflater.from(this)) }

    private lateinit var bgUrl: String
    private lateinit var photoUrl: String

    lateinit var bgBitmap: Bitmap
    lateinit var photoBitmap: Bitmap

    internal val TAG = "MainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are required: a missing one makes the !! throw before any loading starts.
        bgUrl = intent.getStringExtra("bgUrl")!!
        photoUrl = intent.getStringExtra("photoUrl")!!

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        lifecycleScope.launch {
            // Each flag is cleared only on a successful load, so the loop below ends only once
            // both bitmap fields are assigned. After a failure, finish() destroys the activity,
            // and lifecycleScope then cancels the loop at its next delay.
            var doingA = true
            var doingB = true
            Glide.with(this@PicMergeActivity).asBitmap().load(bgUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bgBitmap = resource
                    doingA = false
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // Without either picture there is nothing to merge, so the screen closes.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    toast("图片加载失败")
                    finish()
                }
            })
            Glide.with(this@PicMergeActivity).asBitmap().load(photoUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    photoBitmap = resource
                    doingB = false
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // Without either picture there is nothing to merge, so the screen closes.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    toast("图片加载失败")
                    finish()
                }
            })
            // wait until both pictures have been loaded
            while (doingA || doingB) {
                // delay suspends without blocking the main thread, so Glide's callbacks can still
                // run and clear the flags.
                delay(128)
            }
            binding.picBg.setImageBitmap(bgBitmap)
            // pastePhoto reads photoBitmap, which the wait above guarantees is set.
            pastePhoto()
        }

        binding.btnSave.setOnClickListener {
            showLoading(false)
            val layout: StickerViewLayout = binding.layoutPhoto
            val layoutPicList: LinkedList<StickerView> = layout.getStickerViewList()
            Log.v(TAG, "count=" + layoutPicList.size)
            if (layoutPicList.size == 0) {
                dismissLoading()
                toast("请先添加素材！")
            } else {
                // tempBmp starts from the background, and each pass replaces it with a new merged
                // bitmap. Stickers therefore accumulate, and later ones in the list are drawn over
                // earlier ones.
                var tempBmp: Bitmap? = Bitmap.createBitmap(bgBitmap)
                for (effectView in layoutPicList) {
                    val mainBmp: Bitmap = effectView.mainBmp
                    val centerPoint: FloatArray = effectView.centerPoint
                    tempBmp = createBitmap(tempBmp, mainBmp, centerPoint, effectView.degree, effectView.scaleValue)
                    Log.v(TAG, "effectView.getScaleValue()=" + effectView.scaleValue)
                }
                val externalStoragePublicDirectory: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                // Success closes the screen. The two failure callbacks only report the error and
                // keep the screen open, so the user can try saving again.
                EasyPhotos.saveBitmapToDir(this, externalStoragePublicDirectory.path, "mito_", tempBmp, true, object : SaveBitmapCallBack {
                    override fun onSuccess(pathFile: File?) {
                        dismissLoading()
                        toast("图片已保存到相册")
                        finish()
                    }

                    override fun onIOFailed(e: IOException?) {
                        dismissLoading()
                        toast("picture merge -- onIOFailed")
                    }

                    override fun onCreateDirFailed() {
                        dismissLoading()
                        toast("picture merge -- onCreateDirFailed")
                    }
                })
            }
        }
    }

    internal fun pastePhoto() {
        val view = StickerView(this@PicMergeActivity, photoBitmap)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        view.layoutParams = layoutParams
        binding.layoutPhoto.addView(view)
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of src, with dst drawn scaled and rotated about its
     * center; a null src yields null. Example: a background 2160 px wide on a 1080 px screen gives
     * scale 2. A 200x100 sticker with scaleValue 1.5, centered at (540, 800) with picBg at left 0
     * and top 100, gives Ltx=(540-150)*2=780 and Lty=(700-75)*2=1250. It is drawn 600x300, so its
     * center lands at (1080, 1400), which is its screen center times 2.
     */
    internal fun createBitmap(src: Bitmap?, dst: Bitmap, centerPoint: FloatArray, degree: Float, scaleValue: Float): Bitmap? {
        // newb是合成后的图片
        if (src == null) return null
        val w = src.width
        val h = src.height
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        val width = metric.widthPixels
        // Treats the screen width as the displayed width of the background, giving a ratio of
        // bitmap pixels per screen pixel.
        val scale = (w / width.toFloat())
        val dstWidth = dst.width
        val dstHeight = dst.height
        val matrix = Matrix()
        matrix.postScale(scaleValue * scale, scaleValue * scale)
        // The top-left corner is the sticker's center minus half its on-screen size, taken
        // relative to picBg and then converted to background pixels.
        val Ltx = (centerPoint[0] - binding.picBg.left - dstWidth * scaleValue / 2) * scale
        val Lty = (centerPoint[1] - binding.picBg.top - dstHeight * scaleValue / 2) * scale
        val newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) // 创建图片
        val cv = Canvas(newb)
        cv.drawBitmap(src, 0f, 0f, null) // 在0，0坐标开始画入src
        // save/restore limits the rotation to the sticker, so the background already drawn stays
        // upright.
        cv.save()
        // 旋转画布
        cv.rotate(degree, (centerPoint[0] - binding.picBg.left) * scale, (centerPoint[1] - binding.picBg.top) * scale)
        // The matrix combines the sticker's own scale with the screen-to-bitmap ratio, and
        // filtering smooths the resized pixels.
        val dstbmp = Bitmap.createBitmap(dst, 0, 0, dst.width, dst.height, matrix, true)
        // 在（Ltx，Lty）位置画入dstbmp;需要注意的是此时的坐标是针对于画布的而不是bitmap.因为之前已经帮画布旋转，所以这时的坐标轴也旋转了相应的角度
        cv.drawBitmap(dstbmp, Ltx, Lty, null)
        cv.restore() // 恢复画布状态
        return newb
    }

}
