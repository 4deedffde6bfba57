/*
 * Checks rules that the screen tests depend on, each against its class directly rather than
 * through a whole flow. my_opts is read as plain data. UserLock and FoodHelper are driven through
 * their public calls, and their results are checked after every change. The food statuses are
 * written straight into the database and then read from FoodActivity's texts. onSingleClick is
 * timed with real sleeps, because its window runs on wall-clock time.
 */
package com.welsatec.mitofun

import android.view.View
import com.welsatec.mitofun.config.my_opts
import com.welsatec.mitofun.ui.studio.Food
import com.welsatec.mitofun.ui.studio.FoodActivity
import com.welsatec.mitofun.ui.studio.FoodHelper
import com.welsatec.mitofun.util.UserLock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.welsatec.mitofun.base.onSingleClick as baseSingleClick
import com.welsatec.mitofun.utils.onSingleClick as utilsSingleClick

/** Rules the jobs rest on: which option reads as the original, UserLock, FoodHelper and the food statuses, onSingleClick. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { server }
    }

    @Test
    fun onlyEachFunctionsFirstOptionReadsAsTheOriginal() {
        // the studio treats (id and 0xff) == 0 as the original
        for (opts in my_opts.values) assertEquals(listOf("原图"), opts.filter { it.id and 0xff == 0 }.map { it.name })
    }

    @Test
    fun userLockKeepsOneStatePerFunction() {
        relockAll()
        val ids = listOf(769, 770, 771, 772, 773, 774, 779)
        // Nine ids are compared with seven zeros, one 4 and one 0. After relockAll the seven
        // listed ids read 0, 780 reads 4 and 775 reads 0.
        assertEquals(ids.map { 0 } + 4 + 0, (ids + 780 + 775).map { UserLock.isUnlocked(it) })
        // Unlocking 775 leaves it reading 0, as the check after the loop shows.
        UserLock.unlock(775)
        for ((i, id) in ids.withIndex()) {
            UserLock.unlock(id)
            // Each unlock changes only its own id to 4. After the pass with i = 2, ids 769, 770
            // and 771 read 4 and the other four read 0.
            assertEquals(ids.map { if (ids.indexOf(it) <= i) 4 else 0 }, ids.map { UserLock.isUnlocked(it) })
        }
        assertEquals(0, UserLock.isUnlocked(775))
    }

    @Test
    fun foodHelperSql() {
        val db = FoodHelper(RuntimeEnvironment.getApplication())
        // Twelve inserts. The returned ids must come out increasing and distinct.
        val ids = (1..12).map { db.insertFood("/food/$it.jpg") }
        assertEquals(ids.sorted().distinct(), ids)
        var history = db.foodHistory()
        // History holds only the newest 10 rows, newest first. If the ids ran 1 to 12, that would
        // be 12 down to 3.
        assertEquals(ids.takeLast(10).reversed(), history.map { it.id })
        // A new row keeps its path, an empty JSON array of info, and status 0.
        history.forEach { assertEquals(listOf("/food/${ids.indexOf(it.id) + 1}.jpg", "[]", 0), listOf(it.localPath, it.foodInfo, it.status)) }

        val first = history[0]
        // updateItem rewrites the info and status of the row with this id.
        db.updateItem(Food(first.id, first.localPath, """[{"category":"米饭"}]""", 2))
        assertEquals(listOf("""[{"category":"米饭"}]""", 2), db.foodHistory().first { it.id == first.id }.let { listOf(it.foodInfo, it.status) })
        db.deleteItem(first.id)
        history = db.foodHistory()
        assertFalse(history.any { it.id == first.id })
        // 11 rows remain after the delete, so the history is again filled to its 10.
        assertEquals(10, history.size)
        db.deleteAllItems()
        assertEquals(0, db.foodHistory().size)
    }

    @Test
    fun foodStatusesShowTheirTexts() {
        val db = FoodHelper(RuntimeEnvironment.getApplication())
        // One row per status from 0 to 3. Only the status 2 row carries recognized info.
        val rows = listOf(0 to "[]", 1 to "[]", 2 to """[{"calorie":"UNKNOWN","score":"0.9","category":"其他类"}]""", 3 to "[]")
        // Each row is inserted, then updated to its status and info; the path given to the update
        // is empty.
        rows.forEach { (status, info) -> db.updateItem(Food(db.insertFood("/food/$status.jpg"), "", info, status)) }
        val activity = launch<FoodActivity>().get()
        idle()
        // Position 0 is read as the screen opens. Positions 1 to 3 are selected by tapping, and
        // both texts are read each time.
        val shown = (rows.indices).map {
            if (it > 0) tapItem(activity.binding.rvOptions, it)
            listOf(activity.binding.tvCategory.text.toString(), activity.binding.tvCalorie.text.toString())
        }
        // Each row shows the same text in both category and calorie.
        assertEquals(listOf("识别失败!", "未知", "正在识别...", "图片处理中...").map { listOf(it, it) }, shown)
    }

    @Test
    fun singleClickIgnoresClicksWithinHalfASecondOfTheLast() {
        val app = RuntimeEnvironment.getApplication()
        val runs = IntArray(2)
        // One view per onSingleClick variant, so both variants run on the same timeline.
        val views = listOf(View(app).apply { baseSingleClick { runs[0]++ } }, View(app).apply { utilsSingleClick { runs[1]++ } })
        fun click(pauseMs: Long) {
            Thread.sleep(pauseMs)
            views.forEach { it.performClick() }
        }
        click(0)
        // A second click within 500 ms of the first is dropped.
        click(0)
        assertEquals(listOf(1, 1), runs.toList())
        // each ignored click restarts the window: 600 ms after the last run, but 150 ms after the last click
        click(150)
        click(150)
        click(150)
        click(150)
        assertEquals(listOf(1, 1), runs.toList())
        click(700)
        // A 700 ms gap clears the window, so both variants run a second time.
        assertEquals(listOf(2, 2), runs.toList())
        views[0].baseSingleClick(null)
        views[1].utilsSingleClick(null)
        // Passing null removes the click listener for both variants.
        assertEquals(listOf(false, false), views.map { it.hasOnClickListeners() })
    }
}
