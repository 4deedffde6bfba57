/*
 * Settings screen that shows the launcher icon with rounded corners and the app name with a
 * version string. Two buttons open web pages in WebActivity, passing each address in the "url"
 * extra, and a third opens FeedBackActivity.
 */
package com.welsatec.mitofun.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.mitofun.R
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.config.density
import com.welsatec.mitofun.databinding.SettingActivityBinding
import com.welsatec.mitofun.ui.web.WebActivity

class SettingActivity : BaseActivity() {
  override val binding by lazy { SettingActivityBinding.inflate(LayoutInflater.from(this)) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    with(binding) {
      btnBack.setOnClickListener { finish() }
      // density converts the 8 dp radius to pixels; for example, 8 * 3.0 gives 24 px on a screen
      // with density 3.0.
      Glide.with(this@SettingActivity).load(R.mipmap.ic_launcher).transform(
        RoundedCorners((8 * density).toInt())
      ).into(ivLogo)
      // The version text is a literal here, not read from package info, so it does not follow the
      // installed build.
      tvNameAndVersion.text = resources.getString(R.string.app_name) + " 1.2.8"

      // The page address goes under the "url" key, and the web screen has to read it under that
      // same name.
      btnUser.setOnClickListener {
        startActivity(
          Intent(this@SettingActivity, WebActivity::class.java).putExtra(
            "url", "http://docs.example/statics/mitofun/memberNotice.html"
          )
        )
      }
      // Same launch pattern as the user-agreement button, with only the page address changed.
      btnPrivacy.setOnClickListener {
        startActivity(
          Intent(this@SettingActivity, WebActivity::class.java).putExtra(
            "url", "http://docs.example/statics/mitofun/privacyExplain.html"
          )
        )
      }
      btnFeedBack.setOnClickListener {
        startActivity(
          Intent(this@SettingActivity, FeedBackActivity::class.java)
        )
      }
    }
  }
}
