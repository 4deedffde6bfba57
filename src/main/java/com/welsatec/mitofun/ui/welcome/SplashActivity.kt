/*
 * Decides where the app goes after launch. It fetches a remote switch, stores it as the ad flag,
 * shows a splash ad dialog if ads are on, waits for that dialog to end, and then opens either the
 * welcome flow or the home screen. If the switch comes back null, the user sees a toast and no
 * navigation happens. Separately, entry analytics are sent after a short delay, and the
 * first-entry event is sent only once.
 */
package com.welsatec.mitofun.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.welsatec.mitofun.ad.commonSwitch
import com.welsatec.mitofun.adui.SplashAllDialog
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.base.Mob
import com.welsatec.mitofun.config.AppEnterConfig
import com.welsatec.mitofun.databinding.SplashActivityBinding
import com.welsatec.mitofun.ui.main.HomeActivity
import com.welsatec.mitofun.util.UserProperty
import com.welsatec.mitofun.util.UserSwitch
import com.shyz.bigdata.clientanaytics.lib.AggAgent
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity() {
    override val binding: SplashActivityBinding by lazy { SplashActivityBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //友盟统计
        MobclickAgent.onEvent(this, "test")
        // The desktop-start analytics call is made only after the user has agreed to the privacy
        // terms.
        if (AppEnterConfig.isAgreePrivacy){
            AggAgent.onDesktopIconStart(this)
        }
        fetchSwitch()
        // Sends the entry events 300 ms after creation; the first-entry flag is cleared once its
        // event is sent so it does not fire again.
        lifecycleScope.launchWhenCreated {
            delay(300)
            Mob.click(this@SplashActivity, "user_enter_splash_every")
            if (UserSwitch.firstEnterSplash) {
                Mob.click(this@SplashActivity, "user_enter_splash_first")
                UserSwitch.firstEnterSplash = false
            }
        }
    }

    private fun fetchSwitch() {
        "tp_unified_switch".commonSwitch { value ->
            if (value != null) {
                // This must be stored before splashAd runs, because splashAd reads
                // UserSwitch.adEnabled to decide whether to show the dialog.
                UserSwitch.adEnabled = value
                lifecycleScope.launch {
                    // The await only suspends until splashAd returns, so navigation waits for the
                    // ad dialog to finish.
                    async { splashAd() }.await()
                    // WelcomeActivity.enterHome writes 128. A stored value of 0 routes to welcome,
                    // while 128 or more routes straight home.
                    if (UserProperty.lastWelcomeVersionCode < 128) {
                        navigateWelcome()
                    } else {
                        navigateHome()
                    }
                }
            } else {
                // With no switch value, the activity stays on the splash screen.
                lifecycleScope.launch { toast("网络异常") }
            }
        }
    }


    /**
     * Returns only after show becomes false, which happens immediately when ads are off, or
     * otherwise when a dialog callback fires.
     */
    suspend fun splashAd() {
        var show = true
        withContext(Dispatchers.Main) {
            if (!UserSwitch.adEnabled) {
                Log.w("告广config", "广告开关：【关闭】")
                show = false
                // Setting show to false here lets the polling loop exit at once.
                return@withContext
            }
            Log.v("告广config", "广告开关：【开启】")
            SplashAllDialog.newInstance(
                    codeA = "tp_kp_splash_code1",
                    codeABackup = "tp_kp_xxl_code1",
                    codeB = "xxxxxxxxxxxxxxxxxxxx",
                    codeBBackup = "xxxxxxxxxxxxxxxxxxxx",
                    showCouple = false,
                    scene = "开屏广告"
            ).also { dialog ->
                dialog.onSplashCompleted = { show = false }
                // Either callback ends the wait, and a second call is harmless.
                dialog.onDismiss = { show = false }
            }.show(supportFragmentManager, "splashall")
        }
        // Wait until the splash dialog is completed or dismissed
        while (show) {
            // Polling means navigation can lag the dismissal by up to 128 ms.
            delay(128)
        }
    }

    fun navigateWelcome() {
        startActivity(Intent(this, WelcomeActivity::class.java))
        // Finishing the splash screen keeps Back from returning to it.
        finish()
    }

    fun navigateHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
