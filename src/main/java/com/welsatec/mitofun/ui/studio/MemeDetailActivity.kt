/*
 * Shows one meme passed in the launching intent and lets the user save its image to the public
 * DCIM folder, putting some saves behind a video ad when ads are enabled. A download click checks
 * storage permission, then needVideo picks either showVideoAd, whose close callback calls
 * saveFile, or saveFile directly. saveFile copies the file Glide fetched, registers it with the
 * media store, reports the download, bumps UserProperty.downloadEmoCount and calls
 * invalidateButton. That shared count is what both needVideo and the download icon read.
 */
package com.welsatec.mitofun.ui.studio

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.os.Environment.DIRECTORY_DCIM
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welsatec.mitofun.ad.ExpressAdWrapper
import com.welsatec.mitofun.ad.VideoAdDelegate
import com.welsatec.mitofun.ad.toAdConfig
import com.welsatec.mitofun.ad.toAdParam
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.databinding.EmoDetailActivityBinding
import com.welsatec.mitofun.repo.Emo
import com.welsatec.mitofun.repo.repo
import com.welsatec.mitofun.util.UserProperty
import com.welsatec.mitofun.util.UserSwitch
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.permission.PermissionUtil
import java.io.File
import kotlinx.coroutines.Job

class MemeDetailActivity : BaseActivity() {

    private val TAG = "EmoDetailActivity"

    override val binding: EmoDetailActivityBinding by lazy {
        EmoDetailActivityBinding.inflate(LayoutInflater.from(this))
    }

    private lateinit var emo: Emo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity needs an Emo under the "emo" extra; the non-null cast throws if it is
        // missing.
        emo = intent.getParcelableExtra<Emo>("emo") as Emo
        Glide.with(this)
            .load(emo.picUrl)
            .into(binding.ivPreview)
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        // Sets the video-ad icon to match the current count before any download happens.
        invalidateButton()
        binding.btnDownload.setOnClickListener {
            // The download only goes ahead when this check returns true; otherwise this click does
            // nothing more.
            if (PermissionUtil.checkAndRequestPermissionsInActivity(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (needVideo()) {
                    showVideoAd()
                } else {
                    saveFile()
                }
            }
        }
        binding.btnCancel.setOnClickListener {
            onBackPressed()
        }
        showExpressAd()
    }

    // Every third download (after the first) requires watching a video ad
    private fun needVideo(): Boolean {
        // Worked values: a count of 0, 1, 2 or 4 gives false, and a count of 3 or 6 gives true, so
        // the save after the third success needs a video.
        return UserSwitch.adEnabled && UserProperty.downloadEmoCount > 0 && UserProperty.downloadEmoCount % 3 == 0
    }

    /**
     * Called on create and after each successful save, so the icon always reflects whether the
     * next tap will need a video.
     */
    private fun invalidateButton() {
        Log.i("emotion", "用户已下载表情包 ${UserProperty.downloadEmoCount} 次")
        if (needVideo()) {
            binding.btnDownloadIcon.visibility = View.VISIBLE
        } else {
            binding.btnDownloadIcon.visibility = View.GONE
        }
    }

    private fun showExpressAd() {
        if (UserSwitch.adEnabled) {
            "tp_look_page_xxl_code".toAdConfig {
                it?.let { config ->
                    config.toAdParam()?.let { param ->
                        ExpressAdWrapper(param).apply {
                            onDislike = {
                                binding.adContainerOutlet.visibility = View.INVISIBLE
                            }
                        }.superLoad(binding.adContainer, this@MemeDetailActivity)
                    }
                }
            }
        } else {
            binding.adContainerOutlet.visibility = View.GONE
        }
    }

    private fun showVideoAd() {
        "tp_look_down_qpsp_code".toAdConfig {
            it?.let { config ->
                config.toAdParam()?.let { param ->
                    VideoAdDelegate(param).apply {
                        onAdLoadSucceed = {
                            dismissLoading()
                        }
                        onAdLoadFailed = {
                            dismissLoading()
                        }
                        // Saving happens only after the ad closes; a failed load just dismisses
                        // loading and saves nothing.
                        onAdClosed = {
                            saveFile()
                        }
                    }.loadAndShowAd(this@MemeDetailActivity)
                }
            }
        }
    }

    private fun saveFile() {
        // Glide supplies the downloaded image as a local file, which is copied byte for byte and
        // not re-encoded.
        Glide.with(this).asFile().load(emo.picUrl)
            .into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    // The extension comes from whether the preview drawable is a GifDrawable, not
                    // from the fetched file; the name is the fetched file's name plus .gif or
                    // .png.
                    val targetFile = if (binding.ivPreview.drawable is GifDrawable) {
                        val dcimPath = Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM).path
                        val filename = "${resource.name}.gif"
                        File(dcimPath, filename)
                    } else {
                        val dcimPath = Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM).path
                        val filename = "${resource.name}.png"
                        File(dcimPath, filename)
                    }
                    try {
                        resource.inputStream().use { input ->
                            targetFile.outputStream().use { output ->
                                val bufferSize = 1024
                                val buffer = ByteArray(bufferSize)
                                var read: Int
                                // read returns -1 at end of stream, so the loop stops there; a 0
                                // result would also end it.
                                while (input.read(buffer).also { read = it } > 0) {
                                    output.write(buffer, 0, read)
                                }
                                // These steps sit inside the use blocks, so they run only when the
                                // copy did not throw.
                                EasyPhotos.notifyMedia(this@MemeDetailActivity, targetFile)
                                toast("保存文件成功")
                                reportDownload()
                                // The count rises before invalidateButton so the icon shows the
                                // rule for the next download.
                                ++UserProperty.downloadEmoCount
                                invalidateButton()
                            }
                        }
                    } catch (e: Exception) {
                        // A failed copy shows a toast and leaves the count unchanged.
                        e.printStackTrace()
                        toast("保存文件失败")
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Sends the download report for this meme's label and id, with an empty result handler, and
     * returns the Job without waiting.
     */
    private fun reportDownload(): Job = fetch({
        repo.reportDownload(emo.labelId, emo.id)
    }) { }
}
