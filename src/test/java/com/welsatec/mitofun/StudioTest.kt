package com.welsatec.mitofun

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.SingleRequest
import com.welsatec.mitofun.databinding.ItemStudioFuncBinding
import com.welsatec.mitofun.databinding.ItemStudioOptionBinding
import com.welsatec.mitofun.ui.main.HomeActivity
import com.welsatec.mitofun.ui.save.SaveSucActivity
import com.welsatec.mitofun.ui.studio.PicMergeActivity
import com.welsatec.mitofun.ui.studio.StudioActivity
import com.welsatec.mitofun.ui.studio.UnlockDialog
import com.welsatec.mitofun.util.UserLock
import com.welsatec.mitofun.util.UserSwitch
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The studio: options request and show results, cut-out on a background, saving, unlock. */
@RunWith(RobolectricTestRunner::class)
class StudioTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { server }
    }

    private fun requests(path: String) = server.recorded(path).size

    /**
     * A model counts as a result only if its string starts with the server's /files/result_ URL,
     * so the original file path or null never matches.
     */
    private fun isResult(model: Any?) = model.toString().startsWith("${server.baseUrl}/files/result_")

    /** Taps the option [position] and waits until the preview shows a result fetched from [path]. */
    private fun pick(studio: StudioActivity, position: Int, path: String): Any? {
        // Taking the count before the tap means an earlier request to the same path cannot satisfy
        // the wait.
        val before = requests(path)
        tapItem(studio.binding.rvOption, position)
        // Both checks are needed: the request count alone can pass before the image is shown, and
        // the model check alone can still match the previous option's result.
        waitUntil(20_000, "a result from $path") { requests(path) == before + 1 && isResult(shownModel(studio.binding.ivPreview)) }
        return shownModel(studio.binding.ivPreview)
    }

    @Test
    fun everyFunctionRequestsItsOptionAndShowsTheResult() {
        UserSwitch.adEnabled = false
        val photo = writePicture("studio.png")
        val studio = studio(769, photo.path)
        assertEquals("图片编辑", studio.binding.tvTitle.text)
        waitUntil(what = "the original") { shownModel(studio.binding.ivPreview) == photo.path }
        // With only the original on screen, saving just shows a toast that the original need not
        // be saved.
        studio.binding.btnSave.performClick()
        assertEquals("原图不必保存", lastToast())

        // Pairs of function id and the server path its options call; the adapter order differs, so
        // positions are looked up by id below.
        val functions = listOf(769 to "/app/oss/humanSketchStyle", 770 to "/app/oss/humanAnimeStyle",
                771 to "/app/oss/segmentCommonImage", 773 to "/app/oss/faceMakeup", 774 to "/app/oss/colorizeImage",
                772 to "/app/oss/faceTidyup")
        val ids = (studio.binding.rvFunction.adapter as StudioActivity.FunctionAdapter).data.map { it.id }
        assertEquals(functions.map { it.first }.sorted(), ids.sorted())
        var result: Any? = null
        val firsts = mutableMapOf<Int, Any?>()
        for ((id, path) in functions) {
            // Switching function must show the original again, list 原图 as option 0, and send no
            // /app/oss/ request until an option is tapped.
            val before = server.recorded.size
            tapItem(studio.binding.rvFunction, ids.indexOf(id))
            waitUntil(what = "the original of $id") { shownModel(studio.binding.ivPreview) == photo.path }
            assertEquals("原图", (holder(studio.binding.rvOption, 0).binding as ItemStudioOptionBinding).tvName.text)
            assertTrue(server.recorded.drop(before).none { it.path.startsWith("/app/oss/") })
            // Option 1 of each function; every first result is kept by id, and after the loop
            // result holds the one from face-tidy (772), the last pair.
            result = pick(studio, 1, path).also { firsts[id] = it }
        }
        // The option at position p sends shapeType p - 1: option 1 sends "0" here, and option 16
        // sends "15" in the save test.
        assertEquals("0", server.recorded("/app/oss/faceTidyup").last()["shapeType"])
        assertEquals("mask", server.recorded("/app/oss/segmentCommonImage").last()["returnForm"])

        // Going back to the original and then to option 1 must show the kept result again, with no
        // new /app/oss/ request even after a second of idling.
        val before = server.recorded.size
        tapItem(studio.binding.rvOption, 0)
        waitUntil(what = "the original again") { shownModel(studio.binding.ivPreview) == photo.path }
        tapItem(studio.binding.rvOption, 1)
        waitUntil(what = "the kept result") { shownModel(studio.binding.ivPreview) == result }
        idle(1000)
        assertTrue(server.recorded.drop(before).none { it.path.startsWith("/app/oss/") })

        // a second face-tidy option and a second makeup: four options, four different images
        val tidy = pick(studio, 2, "/app/oss/faceTidyup")
        // Switches to makeup (773) so that the second pick below uses its options.
        tapItem(studio.binding.rvFunction, ids.indexOf(773))
        val makeup = pick(studio, 2, "/app/oss/faceMakeup")
        // Downloads all four result URLs and compares their bytes; a set of size 4 means no two
        // options gave the same image.
        assertEquals(4, listOf(firsts[772], tidy, firsts[773], makeup).map { URL(it.toString()).readBytes().toList() }.toSet().size)
    }

    @Test
    fun aFailedUploadShowsItsToast() {
        UserSwitch.adEnabled = false
        // The picture file is never written, so the upload fails and no request reaches the anime
        // path.
        val before = requests("/app/oss/humanAnimeStyle")
        val studio = studio(770, File(RuntimeEnvironment.getApplication().cacheDir, "missing.png").path)
        tapItem(studio.binding.rvOption, 1)
        waitUntil(what = "the upload toast") { lastToast() == "图片上传失败" }
        assertEquals(before, requests("/app/oss/humanAnimeStyle"))
    }

    @Test
    fun aCutOutMergesOntoAChosenBackground() {
        UserSwitch.adEnabled = false
        val studio = studio(771, writePicture("person.png").path)
        // The background list stays hidden until the cut-out has produced a result.
        assertEquals(View.INVISIBLE, studio.binding.rvBg.visibility)
        val cutOut = pick(studio, 1, "/app/oss/segmentCommonImage")
        assertEquals(View.VISIBLE, studio.binding.rvBg.visibility)
        waitUntil(what = "the backgrounds") { studio.binding.rvBg.adapter!!.itemCount == 4 }

        // Position 1 is the second background, bg_2.png; its URL and the cut-out URL go to the
        // merge screen as extras.
        tapItem(studio.binding.rvBg, 1)
        val merge = nextStarted(studio)!!
        assertEquals(PicMergeActivity::class.java.name, merge.component!!.className)
        assertEquals("${server.baseUrl}/files/bg_2.png", merge.getStringExtra("bgUrl"))
        assertEquals(cutOut, merge.getStringExtra("photoUrl"))

        val screen = launch<PicMergeActivity>(merge).get()
        // Saving before the cut-out is pasted only shows a toast; no loading dialog is added.
        screen.binding.btnSave.performClick()
        idle(100)
        assertEquals("请先添加素材！", lastToast())
        assertNull(screen.supportFragmentManager.findFragmentByTag("loading"))
        // The cut-out appears as the single child of layoutPhoto once its image has loaded.
        waitUntil(20_000, "the pasted cut-out") { screen.binding.layoutPhoto.childCount == 1 }
        screen.binding.btnSave.performClick()
        waitUntil(what = "the merge to finish") { screen.isFinishing }
        assertEquals("图片已保存到相册", lastToast())
        assertEquals(1, dcim().count { it.name.startsWith("mito_") && it.length() > 0 })

        // a background that does not load closes the screen with a word
        val broken = launch<PicMergeActivity>(Intent(merge).putExtra("bgUrl", "${server.baseUrl}/files/none.png")).get()
        // The same intent with a bgUrl the server has no file for.
        waitUntil(what = "the failed load") { broken.isFinishing }
        assertEquals("图片加载失败", lastToast())
    }

    @Test
    fun savingAResultLeadsToTheSuccessScreenAndHome() {
        UserSwitch.adEnabled = false
        val studio = studio(772, writePicture("face.png").path)
        assertEquals("鼻翼", (holder(studio.binding.rvOption, 16).binding as ItemStudioOptionBinding).tvName.text)
        pick(studio, 16, "/app/oss/faceTidyup")
        assertEquals("15", server.recorded("/app/oss/faceTidyup").last()["shapeType"])

        studio.binding.btnSave.performClick()
        var success: Intent? = null
        // nextStarted removes the intent from the queue, so it is kept in success on the first
        // non-null poll.
        waitUntil(20_000, "the save-success screen") { nextStarted(studio).also { success = it } != null }
        assertEquals("保存图片成功", lastToast())
        assertEquals(SaveSucActivity::class.java.name, success!!.component!!.className)
        val saved = File(success!!.getStringExtra("path")!!)
        assertEquals(listOf(saved), dcim().filter { it.name.startsWith("mito") })
        assertTrue(saved.length() > 0)

        val screen = launch<SaveSucActivity>(success).get()
        assertEquals("图片保存成功", screen.binding.tvTitle.text)
        screen.binding.btnContinue.performClick()
        val home = nextStarted(screen)!!
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun aLockedFunctionUnlocksWithARewardVideo() {
        UserSwitch.adEnabled = true
        // Clears the stored unlocks, so with ads enabled every function starts locked and shows
        // its lock icon.
        relockAll()
        val studio = studio(769, writePicture("lock.png").path)
        val ids = (studio.binding.rvFunction.adapter as StudioActivity.FunctionAdapter).data.map { it.id }
        val anime = ids.indexOf(770)
        ids.indices.forEach { assertEquals(View.VISIBLE, (holder(studio.binding.rvFunction, it).binding as ItemStudioFuncBinding).icLock.visibility) }

        // The count of requests for the reward-video ad config, so the unlock can be checked to
        // ask for it exactly once.
        val asked = askedFor("tp_unlock_kth_jlsp_code")
        tapItem(studio.binding.rvFunction, anime)
        // Tapping a locked function opens the unlock dialog and leaves the sketch options in the
        // list.
        val dialog = studio.supportFragmentManager.findFragmentByTag("unlock_dialog") as UnlockDialog
        assertEquals("素描", (holder(studio.binding.rvOption, 1).binding as ItemStudioOptionBinding).tvName.text)
        dialog.binding.btnUnlock.performClick()
        // UserLock.isUnlocked returns a visibility, and INVISIBLE means the function is unlocked.
        waitUntil(what = "the unlock") { UserLock.isUnlocked(770) == View.INVISIBLE && lastToast() == "解锁成功" }
        assertEquals(asked + 1, askedFor("tp_unlock_kth_jlsp_code"))
        idle()
        ids.indices.forEach {
            assertEquals(if (it == anime) View.INVISIBLE else View.VISIBLE,
                    (holder(studio.binding.rvFunction, it).binding as ItemStudioFuncBinding).icLock.visibility)
        }

        // Once unlocked, the same tap opens no dialog and switches the options to anime.
        tapItem(studio.binding.rvFunction, anime)
        assertNull(studio.supportFragmentManager.findFragmentByTag("unlock_dialog"))
        assertEquals("动漫化", (holder(studio.binding.rvOption, 1).binding as ItemStudioOptionBinding).tvName.text)
    }

    /** What Glide last loaded into [view], once the load has completed. */
    private fun shownModel(view: ImageView): Any? {
        // Glide keeps its request in the view's tag; when there is no request or it has not
        // completed, null is returned, so waits keep polling.
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? Request ?: return null
        if (!request.isComplete) return null
        // SingleRequest's model field is private, so it is read through reflection.
        return SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }
}
