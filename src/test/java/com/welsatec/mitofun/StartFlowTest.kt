/*
 * Checks the path from FzApp.onCreate through splash, the welcome pages and home, using the
 * server's switch and ad answers. fresh() resets stored config, the agreement, Queen's flag and
 * the analytics host before every test, so each test sees only what its own launches set.
 * Third-party inits are observed indirectly. Umeng is seen through its static fields and log
 * output, Queen through isInited, and the analytics through its private host field, read by
 * reflection. Background work is awaited with waitUntil polling, or in activeDone by draining the
 * app's executor.
 */
package com.welsatec.mitofun

import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.silence.queen.Queen
import com.shyz.bigdata.clientanaytics.lib.AggAnalyticsConfig
import com.umeng.commonsdk.UMConfigure
import com.welsatec.mitofun.adui.BackupAdDialog
import com.welsatec.mitofun.adui.SplashAllDialog
import com.welsatec.mitofun.base.FzApp
import com.welsatec.mitofun.config.AliOss
import com.welsatec.mitofun.config.AppEnterConfig
import com.welsatec.mitofun.databinding.WelcomeActivityBinding
import com.welsatec.mitofun.repo.sp_mao
import com.welsatec.mitofun.ui.main.HomeActivity
import com.welsatec.mitofun.ui.main.PermissionNotice
import com.welsatec.mitofun.ui.setting.SettingActivity
import com.welsatec.mitofun.ui.web.WebActivity
import com.welsatec.mitofun.ui.welcome.SplashActivity
import com.welsatec.mitofun.ui.welcome.WelcomeActivity
import com.welsatec.mitofun.util.UserProperty
import com.welsatec.mitofun.util.UserSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** App start, splash, welcome pages, the privacy notice and the home entry interstitial. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as FzApp

    @Before
    fun fresh() {
        // The switch and ad configs are cached for 1 s in the lazily bound sp_mao
        sp_mao.edit().clear().commit()
        // 0 makes the welcome pages count as unseen, so splash leads to WelcomeActivity.
        UserProperty.lastWelcomeVersionCode = 0
        AppEnterConfig.isAgreePrivacy = false
        Queen.isInited = false
        // host is a static field, hence the null receiver.
        aggHost.set(null, null)
    }

    @Test
    fun appStartInitsUmengFullyAndStartsQueenAndAnalyticsOnlyAfterTheAgreement() {
        // Clears Umeng's key and debug logging, so the checks below see only what onCreate sets.
        UMConfigure.sAppkey = null
        UMConfigure.setLogEnabled(false)
        // Nulling oss makes the later not-null check show that onCreate creates it.
        ossField.set(null, null)
        ShadowLog.clear()
        app.onCreate()
        // The default of true means this passes only when false is stored under isAgreePrivacy.
        assertFalse(app.getSharedPreferences("fz_mito_app_enter", Context.MODE_PRIVATE).getBoolean("isAgreePrivacy", true))
        assertNotNull(ossField.get(null))
        // Umeng gets its key and channel even before the agreement, but not the full init that
        // umengInited detects.
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey)
        assertEquals(app.getString(R.string.channel_id), UMConfigure.sChannel)
        assertFalse(umengInited())
        // Lets the work onCreate queued finish before Queen and the analytics host are checked.
        activeDone()
        assertFalse(Queen.isInited)
        assertNull(aggHost.get(null))

        // The next start after the agreement, first without READ_PHONE_STATE: Queen waits for it
        AppEnterConfig.isAgreePrivacy = true
        app.onCreate()
        // After the agreement, onCreate inits Umeng fully and sets the analytics host, while Queen
        // stays off.
        assertTrue(umengInited())
        activeDone()
        assertFalse(Queen.isInited)
        assertEquals("http://act.host.example/", aggHost.get(null))

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        app.onCreate()
        activeDone()
        // Once the permission is granted, the next onCreate starts Queen.
        assertTrue(Queen.isInited)
    }

    @Test
    fun splashShowsTheAdThenTheFirstWelcomePage() {
        val splash = launch<SplashActivity>().get()
        // The splash ad appears as the fragment tagged splashall, and the switch answer has turned
        // ads on.
        waitUntil(what = "splash ad") { splash.supportFragmentManager.findFragmentByTag("splashall") is SplashAllDialog }
        assertTrue(UserSwitch.adEnabled)
        waitUntil(what = "splash ad config") { askedFor("tp_kp_splash_code1") > 0 }
        // Allows up to 15 s for the ad to end and WelcomeActivity to start.
        assertEquals(WelcomeActivity::class.java.name, started(splash, 15_000))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashWithTheSwitchOffShowsNoAdAndGoesStraightOn() {
        // Within answering, the switch code gets this reply. Status 0 in apkList turns ads off.
        val splash = answering(mapOf("tp_unified_switch" to """{"apkList":[{"status":0}]}""")) {
            launch<SplashActivity>().get().also { waitUntil(what = "navigation") { it.isFinishing } }
        }
        assertFalse(UserSwitch.adEnabled)
        assertNull(splash.supportFragmentManager.findFragmentByTag("splashall"))
        assertEquals(WelcomeActivity::class.java.name, nextStarted(splash)?.component?.className)
    }

    @Test
    fun aFailedSwitchFetchToastsAndStays() {
        // An empty apkList counts as a failed fetch: it toasts and navigates nowhere.
        val splash = answering(mapOf("tp_unified_switch" to """{"apkList":[]}""")) {
            launch<SplashActivity>().get().also { waitUntil(what = "toast") { lastToast() == "网络异常" } }
        }
        // A further second of idling shows nothing starts later.
        idle(1000)
        assertNull(nextStarted(splash))
        assertFalse(splash.isFinishing)
        assertNull(splash.supportFragmentManager.findFragmentByTag("splashall"))
    }

    @Test
    fun stageBOutlastsTheTimeoutAndItsBackupSkips() {
        val host = launch<SettingActivity>().get()
        // Four ad codes for the dialog's stages. The test reads the skip view inside vNa2.
        val dialog = SplashAllDialog.newInstance("t4_none_a", "t4_none_ab", "t4_none_b", "tp_kp_xxl_code1")
        dialog.show(host.supportFragmentManager, "splashall")
        val skip = { dialog.binding.vNa2.root.findViewById<TextView>(R.id.skip_view) }
        // Backup B is on screen once its skip label shows the 5 s count.
        waitUntil(what = "backup B") { dialog.isAdded && skip().text == "5s | 跳过" }
        // the 7 s timeout runs on the wall clock: it passes while backup B is on screen
        Thread.sleep(7000)
        idle(100)
        // The dialog is still added after the 7 s timeout. Only the skip closes it.
        assertTrue(dialog.isAdded)
        skip().performClick()
        idle(200)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theBackupAdDialogClosesWithoutAnAd() {
        val dialog = BackupAdDialog()
        val host = launch<SettingActivity>().get()
        dialog.show(host.supportFragmentManager, "backup")
        // Runs the show at once, so the wait below sees the dialog's close rather than its pending
        // show.
        host.supportFragmentManager.executePendingTransactions()
        waitUntil(what = "the dialog to close") { !dialog.isAdded }
    }

    @Test
    fun theLastWelcomePageEntersHomeAndTheNextLaunchSkipsThePages() {
        val welcome = launch<WelcomeActivity>().get()
        (welcome.binding as WelcomeActivityBinding).pager.currentItem = 2
        idle()
        // Picks the page fragment by the button in its view, since the other pages' fragments lack
        // it.
        val page = welcome.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.btnEnter) != null }
        page.requireView().findViewById<View>(R.id.btnEnter).performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted(welcome)?.component?.className)
        assertTrue(welcome.isFinishing)
        // Entering records version code 128 as seen.
        assertEquals(128, UserProperty.lastWelcomeVersionCode)

        val splash = launch<SplashActivity>().get()
        // With 128 recorded, splash goes to home instead of the welcome pages.
        assertEquals(HomeActivity::class.java.name, started(splash, 15_000))
    }

    @Test
    fun acceptingTheNoticeStartsTheAnalyticsAndItIsNotShownAgain() {
        val notice = notice(homeWithNotice())!!
        // Clearing the log means umengInited only sees an init caused by this acceptance.
        ShadowLog.clear()
        notice.binding.btnAccept.performClick()
        idle()
        assertTrue(AppEnterConfig.isAgreePrivacy)
        assertTrue(umengInited())
        assertTrue(Queen.isInited)
        assertEquals("http://act.host.example/", aggHost.get(null))
        assertFalse(notice.isAdded)
        // A new home launch finds no notice fragment.
        assertNull(notice(launch<HomeActivity>().get()))
    }

    @Test
    fun rejectingTheNoticeClosesHomeAndItsLinksOpenTheWebPages() {
        val home = homeWithNotice()
        val notice = notice(home)!!
        val content = notice.binding.tvContent
        // The notice text carries ClickableSpans, and they are clicked in span order; the check
        // below expects two.
        val links = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        val urls = links.map { link ->
            link.onClick(content)
            // Each click starts WebActivity with its page's url.
            nextStarted(home)!!.also { assertEquals(WebActivity::class.java.name, it.component?.className) }.getStringExtra("url")
        }
        assertEquals(listOf("http://host.example/statics/mitofun/memberNotice.html", "http://host.example/statics/mitofun/privacyExplain.html"), urls)
        notice.binding.btnReject.performClick()
        assertTrue(home.isFinishing)
        // Rejecting finishes home and leaves the agreement false.
        assertFalse(AppEnterConfig.isAgreePrivacy)
    }

    @Test
    fun theEntryInterstitialShowsOnHomeOnlyWhenAdsAreOn() {
        AppEnterConfig.showUserPermissionNotice = false
        UserSwitch.adEnabled = false
        // Request count for the entry interstitial code before either launch.
        val before = askedFor("tp_enter_page_cp_code")
        launch<HomeActivity>()
        idle(1000)
        assertEquals(before, askedFor("tp_enter_page_cp_code"))
        // With ads off there is no config request and no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        UserSwitch.adEnabled = true
        launch<HomeActivity>()
        waitUntil(what = "interstitial") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // With ads on there is exactly one more request, and the dialog's window shows the ad's
        // text.
        assertEquals(before + 1, askedFor("tp_enter_page_cp_code"))
        assertTrue("GDT interstitial ad" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    private fun homeWithNotice(): HomeActivity {
        // Ads off, so the notice is the only dialog home shows.
        UserSwitch.adEnabled = false
        AppEnterConfig.showUserPermissionNotice = true
        return launch<HomeActivity>().get()
    }

    private fun notice(home: HomeActivity): PermissionNotice? {
        // Idling lets the notice's fragment transaction commit before the lookup.
        idle()
        return home.supportFragmentManager.findFragmentByTag("permissionNotice") as PermissionNotice?
    }

    /** The class name of the activity [activity] starts within [ms]. */
    private fun started(activity: Activity, ms: Long = 10_000): String? {
        // peekNextStartedActivity leaves the intent recorded, and nextStarted then takes it.
        waitUntil(ms, "navigation") { shadowOf(activity).peekNextStartedActivity() != null }
        return nextStarted(activity)?.component?.className
    }

    /**
     * Full Umeng init is judged by debug logging being on and a UMConfigure log line containing
     * "common version".
     */
    private fun umengInited() = UMConfigure.isDebugLog() && ShadowLog.getLogsForTag("UMConfigure").any { "common version" in it.msg }

    /** Waits for FzApp.active(): the executor runs one task at a time, in order. */
    private fun activeDone() {
        app.executor.submit {}.get()
    }

    /**
     * Private static fields, read and written by reflection.
     */
    private val aggHost = AggAnalyticsConfig::class.java.getDeclaredField("host").apply { isAccessible = true }
    private val ossField = AliOss::class.java.getDeclaredField("oss").apply { isAccessible = true }
}
