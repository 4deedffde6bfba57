package com.welsatec.mitofun

import android.graphics.Bitmap
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.mitofun.ui.studio.FoodActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu

/** J11: dish recognition, its history, a failed recognition, the deletes and the saved card. */
@RunWith(RobolectricTestRunner::class)
class FoodTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { server }
    }

    @Test
    fun recognizesADishKeepsItInTheHistoryAndSavesTheCard() {
        picture("dish.png", 0xFFE8503A.toInt())
        val food = launch<FoodActivity>().get().binding
        assertEquals(View.INVISIBLE, food.layoutPreview.visibility)
        food.btnForEmpty.performClick()
        choose("dish.png")
        assertEquals("图片处理中...", food.tvCategory.text.toString())
        waitUntil(20_000, "the recognition") { food.tvCategory.text == "番茄炒蛋" }
        assertEquals("86", food.tvCalorie.text.toString())
        assertEquals(View.INVISIBLE, food.btnForEmpty.visibility)

        val again = launch<FoodActivity>().get().binding
        assertEquals(2, again.rvOptions.adapter!!.itemCount)
        assertEquals("番茄炒蛋", again.tvCategory.text.toString())
        assertEquals("86", again.tvCalorie.text.toString())

        again.btnSave.performClick()
        assertEquals("保存成功", lastToast())
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        assertTrue(dcim.listFiles()!!.any { it.name.startsWith("mito_") && it.length() > 0 })
    }

    @Test
    fun aFailedRecognitionThenDeleteOneAndDeleteAll() {
        picture("dish.png", 0xFF3A7D2C.toInt())
        File(pictures(), "broken.jpg").writeText("not a picture")
        val activity = launch<FoodActivity>().get()
        val food = activity.binding
        food.btnForEmpty.performClick()
        choose("dish.png")
        waitUntil(20_000, "the recognition") { food.tvCategory.text == "清炒西兰花" }

        touch(food.rvOptions, 1, long = false)
        choose("broken.jpg")
        waitUntil(20_000, "the failure") { food.tvCategory.text == "识别失败!" }
        assertEquals("识别失败!", food.tvCalorie.text.toString())
        assertEquals("图片读取失败", lastToast())

        touch(food.rvOptions, 0, long = true)
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.food_delete, 0)
        assertEquals(2, food.rvOptions.adapter!!.itemCount)
        assertEquals("识别失败!", food.tvCategory.text.toString())
        assertEquals(listOf(3), activity.foodHelper.foodHistory().map { it.status })

        touch(food.rvOptions, 0, long = true)
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.food_delete_all, 0)
        assertEquals(1, food.rvOptions.adapter!!.itemCount)
        assertEquals(View.VISIBLE, food.btnForEmpty.visibility)
        assertEquals(View.INVISIBLE, food.layoutPreview.visibility)
        assertEquals(0, activity.foodHelper.foodHistory().size)
    }

    private fun pictures() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }

    private fun picture(name: String, color: Int) = File(pictures(), name).outputStream().use {
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    /** Taps the album stand-in's item that names [file]. */
    private fun choose(file: String) {
        val album = ShadowAlertDialog.getLatestAlertDialog()
        val items = album.listView.adapter
        shadowOf(album).clickOnItem((0 until items.count).first { items.getItem(it).toString().endsWith("/$file") })
        idle(100)
    }

    /** Taps or long-presses the row at [position] the way a finger does. */
    private fun touch(list: RecyclerView, position: Int, long: Boolean) {
        idle(100)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        if (long) idle(800)
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle(100)
    }
}
