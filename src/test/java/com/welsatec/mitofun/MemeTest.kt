/*
 * Exercises MemeActivity's tag list and paged meme list, and MemeDetailActivity's download and
 * ads. Page loads are asynchronous, so the tests poll item counts with waitUntil. The server's
 * recorded requests show which page and label were asked for. Downloads depend on
 * UserProperty.downloadEmoCount, UserSwitch.adEnabled and the storage permission, which each test
 * sets before opening the detail through memeDetail. Saved files are found through dcim().
 */
package com.welsatec.mitofun

import android.Manifest
import android.view.View
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.welsatec.mitofun.repo.Emo
import com.welsatec.mitofun.ui.studio.MemeActivity
import com.welsatec.mitofun.ui.studio.MemeDetailActivity
import com.welsatec.mitofun.util.UserProperty
import com.welsatec.mitofun.util.UserSwitch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The meme browser's tags, memes and pages; the meme detail's download, video gate and feed ad. */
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
        // The first tag's first page holds 24 memes.
        waitUntil(what = "the first page") { memes.itemCount == 24 }
        assertEquals(listOf("开心", "搞笑", "萌宠"), texts(meme.rvTag))
        // The last getMeme request asked for page 1 of label 1. recorded gives each request's
        // parameters as a map.
        assertEquals(listOf("1", "1"), server.recorded("/app/meme/getMeme").last().let { listOf(it["page"], it["labelId"]) })

        // Scrolling to index 23, the last item, loads the next page, whose two memes make 26.
        meme.rvEmo.scrollToPosition(23)
        waitUntil(what = "the second page") { memes.itemCount == 26 }
        assertEquals("2", server.recorded("/app/meme/getMeme").last()["page"])
        // Reaching the end again asks for page 3, which is empty.
        meme.rvEmo.scrollToPosition(25)
        waitUntil(what = "the empty third page") { server.recorded("/app/meme/getMeme").last()["page"] == "3" }

        // The second tag replaces the list with its own first page: 4 memes from label 2.
        tapItem(meme.rvTag, 1)
        waitUntil(what = "the second tag's memes") { memes.itemCount == 4 }
        assertEquals(listOf("1", "2"), server.recorded("/app/meme/getMeme").last().let { listOf(it["page"], it["labelId"]) })
        // the first tag's end does not keep its pages from loading when it is chosen again
        tapItem(meme.rvTag, 0)
        waitUntil(what = "the first tag again") { memes.itemCount == 24 }
        meme.rvEmo.scrollToPosition(23)
        waitUntil(what = "its second page again") { memes.itemCount == 26 }

        // Counting getLabel calls before the refresh tells the reload apart from the first load.
        val labels = server.recorded("/app/meme/getLabel").size
        meme.btnRefreshTag.performClick()
        // The reload also resets the memes to the first tag's first page of 24.
        waitUntil(what = "the reloaded tags") { server.recorded("/app/meme/getLabel").size > labels && memes.itemCount == 24 }
        assertEquals(3, meme.rvTag.adapter!!.itemCount)

        // The third meme of the first tag is id 1003, a gif under label 1. The detail receives it
        // as the emo extra.
        tapItem(meme.rvEmo, 2)
        val detail = nextStarted(activity)!!
        assertEquals(MemeDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(Emo("1003", "${server.baseUrl}/files/meme_1003.gif", "1"), detail.getParcelableExtra<Emo>("emo"))
    }

    @Test
    fun aDownloadSavesReportsAndCounts() {
        UserSwitch.adEnabled = false
        // Count 0 with ads off means this download needs no video.
        UserProperty.downloadEmoCount = 0
        val detail = memeDetail("1002").binding
        // With ads off the ad container stays GONE.
        assertEquals(View.GONE, detail.adContainerOutlet.visibility)
        detail.btnDownload.performClick()
        // Without the permission the click only requests it. A second of idling shows no save
        // follows.
        idle(1000)
        assertEquals("without the permission it only asks", 0, UserProperty.downloadEmoCount)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        detail.btnDownload.performClick()
        waitUntil(what = "the save") { UserProperty.downloadEmoCount == 1 }
        assertEquals("保存文件成功", lastToast())
        val saved = dcim().single()
        assertTrue(saved.name.endsWith(".png"))
        // The saved bytes equal the bytes served for the same file.
        assertArrayEquals(java.net.URL("${server.baseUrl}/files/meme_1002.png").readBytes(), saved.readBytes())
        // The report carries both the label id and the meme id.
        waitUntil(what = "the report") { server.recorded("/app/meme/reportDownload").any { it["labelId"] == "1" && it["memeId"] == "1002" } }
        // The download icon is gone after the save. In the next test it is visible before the
        // download, with ads on and the count at 3.
        assertEquals(View.GONE, detail.btnDownloadIcon.visibility)
    }

    @Test
    fun everyThirdDownloadPlaysAVideoFirst() {
        UserSwitch.adEnabled = true
        // With 3 downloads counted and ads on, the download goes through the video, and the count
        // reaches 4 only after the save.
        UserProperty.downloadEmoCount = 3
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val detail = memeDetail("1003", "gif").binding
        assertEquals(View.VISIBLE, detail.btnDownloadIcon.visibility)
        // The gif preview must finish loading as a GifDrawable before the download is tapped.
        waitUntil(what = "the animated preview") { detail.ivPreview.drawable is GifDrawable }
        detail.btnDownload.performClick()
        waitUntil(what = "the video and the save") { UserProperty.downloadEmoCount == 4 }
        // The video's exposure is reported under its ad code.
        waitUntil(what = "the video's show report") { server.recorded("/app/statistical/adExposureReport").any { it["adCode"] == "tp_look_down_qpsp_code" } }
        // The saved file keeps the gif extension of its source.
        assertTrue(dcim().single().name.endsWith(".gif"))
        assertEquals(View.GONE, detail.btnDownloadIcon.visibility)
    }

    @Test
    fun theFeedAdShowsAndADislikeHidesIt() {
        UserSwitch.adEnabled = true
        val detail = memeDetail("1001").binding
        // The ad view becomes the container's only child.
        waitUntil(what = "the feed ad") { detail.adContainer.childCount == 1 }
        assertEquals(View.VISIBLE, detail.adContainerOutlet.visibility)
        // the ad's "×": the stand-in reports a tap on it as the user's dislike
        ArrayList<View>().also { detail.adContainer.findViewsWithText(it, "×", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        assertEquals(0, detail.adContainer.childCount)
        // After the dislike the container is empty and its outlet turns INVISIBLE, not GONE as it
        // is with ads off.
        assertEquals(View.INVISIBLE, detail.adContainerOutlet.visibility)
    }
}
