/*
 * Shows a save-success screen: it previews the image whose path arrives in the "path" extra and
 * sets the title. Both buttons send the user back to HomeActivity through the same flagged intent.
 */
package com.welsatec.mitofun.ui.save

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.databinding.SaveSucActivityBinding
import com.welsatec.mitofun.ui.main.HomeActivity

class SaveSucActivity : BaseActivity() {
  override val binding by lazy { SaveSucActivityBinding.inflate(LayoutInflater.from(this)) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // If the "path" extra is missing, the preview is left as the layout defines it. RoundedCorners
    // takes pixels, so this radius of 8 is not scaled by density.
    intent.getStringExtra("path")?.let {
      Glide.with(this).load(it).transform(RoundedCorners(8)).into(binding.ivPreview)
    }

    with(binding) {
      tvTitle.text = "图片保存成功"
      btnBack.setOnClickListener {
        // If HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes every activity
        // above it, this screen included.
        startActivity(
          Intent(this@SaveSucActivity, HomeActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
          )
        )
      }
      // Same target and flag as the back button, so the two buttons behave alike.
      btnContinue.setOnClickListener {
        startActivity(
          Intent(this@SaveSucActivity, HomeActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
          )
        )
      }
    }
  }
}
