/*
 * Robolectric tests of analytics events, notifications and file downloads. The first test watches
 * Mob's debug toast while the home screen and the studio send events, then checks that turning the
 * toast off stops it. The second test posts through NotiHelper and NotificationUtils and reads the
 * results back from the shadow NotificationManager. The third test runs DownloadUtil against the
 * shared test server, a closed port, a missing file and a separate MockWebServer with a chunked
 * body. It checks the order of listener calls and the bytes written to the external cache
 * directory.
 */
package com.welsatec.mitofun

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.welsatec.mitofun.base.Mob
import com.welsatec.mitofun.config.AppEnterConfig
import com.welsatec.mitofun.repo.DownloadListener
import com.welsatec.mitofun.ui.main.HomeActivity
import com.welsatec.mitofun.util.DownloadUtil
import com.welsatec.mitofun.util.NotiHelper
import com.welsatec.mitofun.util.NotificationUtils
import com.welsatec.mitofun.util.UserSwitch
import java.io.File
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Analytics events through Mob and its debug toast; notification helpers and DownloadUtil. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsNotifyTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { server }
    }

    @Test
    fun eventsShowInTheDebugToast() {
        // The permission notice and ads are turned off before HomeActivity starts, and the debug
        // toast is turned on so events become visible.
        AppEnterConfig.showUserPermissionNotice = false
        UserSwitch.adEnabled = false
        Mob.debugToast = true
        try {
            val home = launch<HomeActivity>().get()
            // The home screen's show event appears as soon as the activity is up; the message
            // prints all lines if it is missing.
            assertTrue(toastLines().toString(), "[事件名]：home_show" in toastLines())
            home.binding.btnSetting.performClick()
            assertTrue("[事件名]：home_menu" in toastLines())

            // Opening the studio with option 770 and a path to no file still sends the
            // edit_function event, and its toast has exactly the three lines listed.
            studio(770, "/none.jpg")
            assertEquals(listOf("【友盟点击事件统计】", "[事件名]：edit_function", "name --> 人脸漫画"), toastLines())

            Mob.debugToast = false
            // With the toast off, another click leaves the shown-toast count unchanged.
            val shown = ShadowToast.shownToastCount()
            home.binding.btnSetting.performClick()
            assertEquals(shown, ShadowToast.shownToastCount())
        } finally {
            // Reset in finally so a failed assertion does not leave toasts on for later tests.
            Mob.debugToast = false
        }
    }

    @Test
    fun notificationHelpersPost() {
        val app = RuntimeEnvironment.getApplication()
        val system = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val manager = shadowOf(system)
        // The channel does not exist before the first send; sendNotification creates it, so it is
        // enabled afterwards.
        assertFalse(NotiHelper.isNotificationChannelEnabled(app, NotiHelper.CHANNEL_ID_UPGRADE))
        NotiHelper.sendNotification(app, 7, NotiHelper.CHANNEL_ID_UPGRADE, NotiHelper.CHANNEL_NAME_UPGRADE)
        val upgrade = manager.getNotification(7)
        assertEquals(NotiHelper.CHANNEL_ID_UPGRADE, upgrade.channelId)
        assertEquals("title 收到一条聊天消息", upgrade.extras.getString(Notification.EXTRA_TITLE))
        // The notification's content intent opens HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(upgrade.contentIntent).savedIntent.component!!.className)
        assertTrue(NotiHelper.isNotificationChannelEnabled(app, NotiHelper.CHANNEL_ID_UPGRADE))

        val utils = NotificationUtils(app)
        // At 50, the notification carries a progress bar with max 100 and progress 50.
        utils.sendNotificationProgress(8, "下载中", "50%", R.mipmap.ic_launcher, 50)
        utils.sendNotificationProgress(9, "下载完成", "100%", R.mipmap.ic_launcher, 100)
        val progress = manager.getNotification(8)
        assertEquals(NotificationUtils.CHANNEL_ID, progress.channelId)
        assertEquals("下载中", progress.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(listOf(100, 50), listOf(progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX), progress.extras.getInt(Notification.EXTRA_PROGRESS)))
        // At 100, the progress max is 0, so the finished notification shows no bar.
        assertEquals(0, manager.getNotification(9).extras.getInt(Notification.EXTRA_PROGRESS_MAX))
        // Progress notifications use a channel of their own, with the name checked here.
        assertEquals("order default channel", system.getNotificationChannel(NotificationUtils.CHANNEL_ID).name)
    }

    @Test
    fun downloadFetchesIntoTheCache() {
        // The download URL points at a file the test server serves.
        val url = "${server.baseUrl}/files/meme_1001.png"
        val events = CopyOnWriteArrayList<Any>()
        val listener = object : DownloadListener {
            override fun onStart() { events += "start" }
            override fun onProgress(progress: Int) { events += progress }
            override fun onFinish(file: File) { events += file }
            override fun onFailure(msg: String) { events += "failure $msg" }
        }
        DownloadUtil().downloadFile(url, listener)
        // The listener is called on another thread, so the test waits until a File has arrived
        // last.
        waitUntil(what = "download finish") { events.lastOrNull() is File }
        val file = events.last() as File
        // The file lands in externalCacheDir under the URL's last path segment.
        assertEquals(File(RuntimeEnvironment.getApplication().externalCacheDir, "meme_1001.png"), file)
        assertArrayEquals(URL(url).readBytes(), file.readBytes())
        val progress = events.filterIsInstance<Int>()
        assertEquals("start", events.first())
        assertEquals(100, progress.last())
        // Progress values never go down, and the last one is 100.
        assertEquals(progress.sorted(), progress)

        events.clear()
        // Nothing listens on port 1 of localhost, so the connection fails and only the failure
        // message listed below arrives, with no start event.
        DownloadUtil().downloadFile("http://127.0.0.1:1/files/x.png", listener)
        waitUntil(what = "download failure") { events.isNotEmpty() }
        assertEquals(listOf("failure 网络错误！"), events)

        events.clear()
        // A path the server does not have gives a different failure message, again with no start
        // event.
        DownloadUtil().downloadFile("${server.baseUrl}/files/none.png", listener)
        waitUntil(what = "download of a missing file") { events.isNotEmpty() }
        assertEquals(listOf("failure 资源错误！"), events)

        // a body of unknown length (chunked) finishes once it has been read
        val chunked = MockWebServer().apply { enqueue(MockResponse().setChunkedBody(Buffer().write(file.readBytes()), 256)) }
        chunked.start(InetAddress.getByName("127.0.0.1"), 0)
        events.clear()
        DownloadUtil().downloadFile(chunked.url("/files/chunked.png").toString(), listener)
        waitUntil(what = "chunked download finish") { events.lastOrNull() is File }
        // The extra server is shut down as soon as the download has finished.
        chunked.shutdown()
        assertArrayEquals(file.readBytes(), (events.last() as File).readBytes())
        // Without a known length, no progress is reported between start and 100.
        assertEquals(listOf("start", 100), events.filter { it !is File }.distinct())
    }

    /** The text lines of the latest toast's custom view. */
    private fun toastLines() = ShadowToast.getLatestToast()?.view?.let { texts(it) }.orEmpty()
}
