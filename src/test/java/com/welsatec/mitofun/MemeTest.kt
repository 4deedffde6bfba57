package com.welsatec.mitofun

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.mitofun.ad.ExpressAdWrapper
import com.welsatec.mitofun.repo.Emo
import com.welsatec.mitofun.ui.studio.MemeActivity
import com.welsatec.mitofun.ui.studio.MemeDetailActivity
import com.welsatec.mitofun.util.UserProperty
import com.welsatec.mitofun.util.UserSwitch
import java.util.LinkedList
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J12 and J13: the meme browser's tags, memes and pages; the meme detail's download, video gate and feed ad. */
@RunWith(RobolectricTestRunner::class)
class MemeTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { server }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun browsesTagsTheirMemesAndTheNextPage() {
        val activity = launch<MemeActivity>().get()
        val meme = activity.binding
        val memes = meme.rvEmo.adapter!!
        waitUntil(what = "the first page") { memes.itemCount == 24 }
        assertEquals(listOf("开心", "搞笑", "萌宠"), texts(meme.rvTag))
        assertEquals(listOf("1", "1"), server.recorded("/app/meme/getMeme").last().let { listOf(it["page"], it["labelId"]) })

        meme.rvEmo.scrollToPosition(23)
        waitUntil(what = "the second page") { memes.itemCount == 26 }
        assertEquals("2", server.recorded("/app/meme/getMeme").last()["page"])

        tap(meme.rvTag, 1)
        waitUntil(what = "the second tag's memes") { memes.itemCount == 4 }
        assertEquals(listOf("1", "2"), server.recorded("/app/meme/getMeme").last().let { listOf(it["page"], it["labelId"]) })

        val labels = server.recorded("/app/meme/getLabel").size
        meme.btnRefreshTag.performClick()
        waitUntil(what = "the reloaded tags") { server.recorded("/app/meme/getLabel").size > labels && memes.itemCount == 24 }
        assertEquals(3, meme.rvTag.adapter!!.itemCount)

        tap(meme.rvEmo, 2)
        val detail = nextStarted(activity)!!
        assertEquals(MemeDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(Emo("1003", "${server.baseUrl}/files/meme_1003.gif", "1"), detail.getParcelableExtra<Emo>("emo"))
    }

    @Test
    fun aDownloadSavesReportsAndCounts() {
        UserSwitch.adEnabled = false
        UserProperty.downloadEmoCount = 0
        val detail = detail("1002")
        assertEquals(View.GONE, detail.adContainerOutlet.visibility)
        detail.btnDownload.performClick()
        idle(1000)
        assertEquals("without the permission it only asks", 0, UserProperty.downloadEmoCount)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        detail.btnDownload.performClick()
        waitUntil(what = "the save") { UserProperty.downloadEmoCount == 1 }
        assertEquals("保存文件成功", lastToast())
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles()!!.single()
        assertTrue(saved.name.endsWith(".png"))
        assertArrayEquals(java.net.URL("${server.baseUrl}/files/meme_1002.png").readBytes(), saved.readBytes())
        waitUntil(what = "the report") { server.recorded("/app/meme/reportDownload").any { it["labelId"] == "1" && it["memeId"] == "1002" } }
        assertEquals(View.GONE, detail.btnDownloadIcon.visibility)
    }

    @Test
    fun everyThirdDownloadPlaysAVideoFirst() {
        UserSwitch.adEnabled = true
        UserProperty.downloadEmoCount = 3
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val detail = detail("1004")
        assertEquals(View.VISIBLE, detail.btnDownloadIcon.visibility)
        detail.btnDownload.performClick()
        waitUntil(what = "the video and the save") { UserProperty.downloadEmoCount == 4 }
        waitUntil(what = "the video's show report") { server.recorded("/app/statistical/adExposureReport").any { it["adCode"] == "tp_look_down_qpsp_code" } }
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles()!!.size)
        assertEquals(View.GONE, detail.btnDownloadIcon.visibility)
    }

    @Test
    fun theFeedAdShowsAndADislikeHidesIt() {
        UserSwitch.adEnabled = true
        val shown = detail("1001")
        waitUntil(what = "the feed ad") { shown.adContainer.childCount == 1 }
        assertEquals(View.VISIBLE, shown.adContainerOutlet.visibility)

        // The stand-in ad has no dislike button: queue one for the app's wrapper that keeps the dislike callback.
        val ad = DislikingAd(View(app))
        @Suppress("UNCHECKED_CAST")
        val queues = ExpressAdWrapper::class.java.getDeclaredField("cachedB").apply { isAccessible = true }.get(null) as HashMap<String, LinkedList<TTNativeExpressAd>>
        queues["887000104"] = LinkedList(listOf(ad))
        val disliked = detail("1001")
        waitUntil(what = "the queued ad") { disliked.adContainer.getChildAt(0) == ad.view }
        ad.dislike!!.onSelected(0, "不感兴趣", false)
        assertEquals(0, disliked.adContainer.childCount)
        assertEquals(View.INVISIBLE, disliked.adContainerOutlet.visibility)
    }

    private fun detail(id: String) = launch<MemeDetailActivity>(Intent(app, MemeDetailActivity::class.java)
            .putExtra("emo", Emo(id, "${server.baseUrl}/files/meme_$id.png", "1"))).get().binding

    private fun tap(list: RecyclerView, position: Int) {
        idle(100)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.left + 1f, row.top + 1f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, row.left + 1f, row.top + 1f, 0))
        idle(100)
    }

    private class DislikingAd(val view: View) : TTNativeExpressAd {
        var listener: TTNativeExpressAd.ExpressAdInteractionListener? = null
        var dislike: TTAdDislike.DislikeInteractionCallback? = null
        override fun setExpressInteractionListener(listener: TTNativeExpressAd.ExpressAdInteractionListener) { this.listener = listener }
        override fun setDislikeCallback(activity: Activity?, callback: TTAdDislike.DislikeInteractionCallback) { dislike = callback }
        override fun render() { listener!!.onRenderSuccess(view, 300f, 120f) }
        override fun showInteractionExpressAd(activity: Activity?) {}
    }
}
