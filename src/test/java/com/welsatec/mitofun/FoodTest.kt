/*
 * Drives FoodActivity under Robolectric: pick a picture, wait for the server's recognition, then
 * check the screen and FoodHelper's history. Each picture is made with writePicture and chosen
 * through the picker. The picker opens from btnForEmpty or from the list's last item. Category and
 * calorie texts are polled with waitUntil because the recognition result arrives asynchronously. A
 * second launch reads the stored history back. The failure test adds rows one after another, so
 * its status lists come newest first, and its deletes act on that same history.
 */
package com.welsatec.mitofun

import android.view.View
import com.welsatec.mitofun.ui.studio.FoodActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu

/** Dish recognition, its history, a failed recognition, the deletes and the saved card. */
@RunWith(RobolectricTestRunner::class)
class FoodTest {
    companion object {
        /**
         * Reads server once before the first test of the class, so whatever its first use sets up
         * is in place.
         */
        @BeforeClass @JvmStatic fun start() { server }
    }

    /**
     * One picture is recognized end to end. The relaunch shows that the result comes back from the
     * stored history, not from the first activity's state.
     */
    @Test
    fun recognizesADishKeepsItInTheHistoryAndSavesTheCard() {
        writePicture("dish.png", 0xFFE8503A.toInt())
        val food = launch<FoodActivity>().get().binding
        // With no history the preview is hidden, and only the empty-state button leads to the
        // picker.
        assertEquals(View.INVISIBLE, food.layoutPreview.visibility)
        food.btnForEmpty.performClick()
        choose("dish.png")
        // Right after the pick, the category shows the processing text, before the server answers.
        assertEquals("图片处理中...", food.tvCategory.text.toString())
        waitUntil(20_000, "the recognition") { food.tvCategory.text == "番茄炒蛋" }
        assertEquals("86", food.tvCalorie.text.toString())
        // Once a dish is shown, the empty-state button hides.
        assertEquals(View.INVISIBLE, food.btnForEmpty.visibility)

        val again = launch<FoodActivity>().get().binding
        // Two items: the saved dish plus the list's extra item. The delete-all below shows that
        // this extra item stays even with an empty history.
        assertEquals(2, again.rvOptions.adapter!!.itemCount)
        assertEquals("番茄炒蛋", again.tvCategory.text.toString())
        assertEquals("86", again.tvCalorie.text.toString())

        again.btnSave.performClick()
        assertEquals("保存成功", lastToast())
        // Saving writes a non-empty file whose name starts with mito_ into the folder dcim()
        // lists.
        assertTrue(dcim().any { it.name.startsWith("mito_") && it.length() > 0 })
    }

    /**
     * Builds a history of one recognized row and two failed rows, then deletes from it.
     */
    @Test
    fun aFailedRecognitionThenDeleteOneAndDeleteAll() {
        // broken.jpg sits beside dish.png but holds plain text, so it cannot be decoded as an
        // image.
        File(writePicture("dish.png", 0xFF3A7D2C.toInt()).parentFile, "broken.jpg").writeText("not a picture")
        val activity = launch<FoodActivity>().get()
        val food = activity.binding
        food.btnForEmpty.performClick()
        choose("dish.png")
        waitUntil(20_000, "the recognition") { food.tvCategory.text == "清炒西兰花" }

        // With one history row the list has two items, so position 1 is the item that opens the
        // picker again.
        tapItem(food.rvOptions, 1)
        choose("broken.jpg")
        waitUntil(20_000, "the failure") { food.tvCategory.text == "识别失败!" }
        assertEquals("识别失败!", food.tvCalorie.text.toString())
        // The unreadable file fails with its own toast, and both text fields show the failure
        // text.
        assertEquals("图片读取失败", lastToast())

        // a picture that is gone before its upload fails as well
        val gone = writePicture("gone.png")
        // There are three rows now, so the picker item has moved to position 2.
        tapItem(food.rvOptions, 2)
        gone.delete()
        choose("gone.png")
        // History is newest first: gone.png and broken.jpg both end at status 3, while the dish
        // keeps status 2.
        waitUntil(20_000, "the failed upload") { activity.foodHelper.foodHistory().map { it.status } == listOf(3, 3, 2) }
        assertEquals("识别失败!", food.tvCategory.text.toString())

        // Long press on position 0. The delete removes the dish's status 2 row, leaves the two
        // failures, and does not change the shown failure.
        tapItem(food.rvOptions, 0, long = true)
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.food_delete, 0)
        assertEquals(3, food.rvOptions.adapter!!.itemCount)
        assertEquals("识别失败!", food.tvCategory.text.toString())
        assertEquals(listOf(3, 3), activity.foodHelper.foodHistory().map { it.status })

        tapItem(food.rvOptions, 0, long = true)
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.food_delete_all, 0)
        // Only the extra item remains, and the screen is back in its empty state with the preview
        // hidden.
        assertEquals(1, food.rvOptions.adapter!!.itemCount)
        assertEquals(View.VISIBLE, food.btnForEmpty.visibility)
        assertEquals(View.INVISIBLE, food.layoutPreview.visibility)
        assertEquals(0, activity.foodHelper.foodHistory().size)
    }
}
