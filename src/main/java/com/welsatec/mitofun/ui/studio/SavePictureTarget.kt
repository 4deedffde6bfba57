/*
 * Glide target that takes a loaded bitmap, stamps the ic_water drawable onto it with EasyPhotos,
 * and saves the result into the public DCIM folder. The save callback reports back through
 * StudioActivity: success shows a toast and opens SaveSucActivity with the file path, while each
 * failure path only logs and shows a toast.
 */
package com.welsatec.mitofun.ui.studio

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Environment
import android.util.Log

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welsatec.mitofun.R
import com.welsatec.mitofun.ui.save.SaveSucActivity
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack

import java.io.File
import java.io.IOException

class SavePictureTarget(private val activity: StudioActivity) : CustomTarget<Bitmap>() {
    /**
     * There is nothing to release here, because the bitmap is passed straight to the saver and
     * this class keeps no reference to it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        var tempPicture = resource
        //添加水印
        val waterBitmap =
            BitmapFactory.decodeResource(activity.resources, R.drawable.ic_water)
        // The watermarked bitmap replaces the loaded one, so only the stamped copy gets saved.
        tempPicture = EasyPhotos.addWatermark(
            waterBitmap,
            tempPicture,
            1080,
            48, 48,
            false,
            0
        )

        // 图片保存位置为 DCIM
        val dcimSavePath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )

        // The outcome of the save is handled only through the callback object below.
        EasyPhotos.saveBitmapToDir(activity, dcimSavePath.path, "mito", tempPicture, true, object : SaveBitmapCallBack {
            override fun onSuccess(file: File?) {
                Log.i(activity.TAG, "保存图片 -- onSuccess")

                activity.toast("保存图片成功")

                val intent = Intent(activity, SaveSucActivity::class.java)
                // file is nullable here, so the path extra can be null.
                intent.putExtra("path", file?.path)
                activity.startActivity(intent)
            }

            // On a failure the user sees a toast and stays on this screen.
            override fun onIOFailed(e: IOException?) {
                Log.i(activity.TAG, "保存图片 -- onIOFailed")
                activity.toast("保存图片失败")
            }

            // A directory-creation failure gets the same message as an IO failure.
            override fun onCreateDirFailed() {
                Log.i(activity.TAG, "保存图片 -- onCreateDirFailed")
                activity.toast("保存图片失败")
            }
        })
    }
}
