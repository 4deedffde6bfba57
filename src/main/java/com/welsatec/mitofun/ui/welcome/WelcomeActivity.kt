/*
 * Hosts the onboarding pager. enterHome records the version marker that SplashActivity checks, so
 * later launches skip onboarding, and then opens home.
 */
package com.welsatec.mitofun.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.databinding.WelcomeActivityBinding
import com.welsatec.mitofun.ui.main.HomeActivity
import com.welsatec.mitofun.util.UserProperty

class WelcomeActivity : BaseActivity() {
    override val binding: WelcomeActivityBinding by lazy { WelcomeActivityBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.pager.adapter = WelcomePageAdapter(supportFragmentManager)
    }

    fun enterHome() {
        // Once this is stored, SplashActivity's check against 128 fails, so it goes straight home.
        UserProperty.lastWelcomeVersionCode = 128
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
