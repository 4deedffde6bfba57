/*
 * Checks SettingActivity's version text and the pages its buttons open, FeedBackActivity's input
 * checks, and WebActivity loading the url it is given. Each screen is launched directly. The
 * activities it starts are read from nextStarted, and toasts from lastToast.
 */
package com.welsatec.mitofun

import android.view.View
import android.webkit.WebView
import com.welsatec.mitofun.ui.setting.FeedBackActivity
import com.welsatec.mitofun.ui.setting.SettingActivity
import com.welsatec.mitofun.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings, feedback and the in-app web page. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { server }
    }

    @Test
    fun settingsShowNameAndVersionAndOpenTheirPages() {
        val settings = launch<SettingActivity>().get()
        // The version 1.2.8 follows the app name after one space.
        assertEquals(settings.getString(R.string.app_name) + " 1.2.8", settings.binding.tvNameAndVersion.text.toString())
        // Both document buttons open WebActivity and pass the page in the url extra.
        settings.binding.btnUser.performClick()
        nextStarted(settings)!!.let {
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertEquals("http://docs.example/statics/mitofun/memberNotice.html", it.getStringExtra("url"))
        }
        settings.binding.btnPrivacy.performClick()
        assertEquals("http://docs.example/statics/mitofun/privacyExplain.html", nextStarted(settings)!!.getStringExtra("url"))
        settings.binding.btnFeedBack.performClick()
        assertEquals(FeedBackActivity::class.java.name, nextStarted(settings)!!.component!!.className)
        settings.binding.btnBack.performClick()
        // Back finishes the settings screen.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun feedbackWantsContentAndContactThenSubmits() {
        val feedback = launch<FeedBackActivity>().get()
        val screen = feedback.binding
        screen.et2.setText("13800000000")
        // Content is checked before contact, so with only the contact filled the content toast
        // shows.
        screen.btnOk.performClick()
        assertEquals("请输入您要反馈的内容", lastToast())
        screen.et1.setText("很好用")
        screen.et2.setText("")
        screen.btnOk.performClick()
        assertEquals("请填写您的联系方式", lastToast())
        // A failed check keeps the screen open.
        assertFalse(feedback.isFinishing)
        screen.et2.setText("13800000000")
        screen.btnOk.performClick()
        assertEquals("提交成功", lastToast())
        // A successful submit toasts and finishes the screen.
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun theWebPageLoadsItsUrlAndBackCloses() {
        val settings = launch<SettingActivity>().get()
        settings.binding.btnPrivacy.performClick()
        // Launches WebActivity with the exact intent settings started, so its url extra is what
        // the page loads.
        val web = launch<WebActivity>(nextStarted(settings)).get()
        // Robolectric's WebView shadow records the last url passed to it.
        assertEquals("http://docs.example/statics/mitofun/privacyExplain.html", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        web.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(web.isFinishing)
    }
}
