/*
 * Checks HomeActivity's carousel and its two menus: their contents, their lock icons and what each
 * tap starts. Lock icons depend on both UserLock and UserSwitch.adEnabled, so each test sets both
 * before launching. Items are read through their view holders' bindings, and idle() runs first so
 * the lists are laid out and bound. Taps on the carousel and main items go through the picture
 * picker before StudioActivity starts. Foot items start their activities directly. The unlock test
 * follows the UnlockDialog fragment through cancel and through the reward-video path.
 */
package com.welsatec.mitofun

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.welsatec.mitofun.base.FzHolder
import com.welsatec.mitofun.config.AppEnterConfig
import com.welsatec.mitofun.databinding.ItemFuncFootBinding
import com.welsatec.mitofun.databinding.ItemFuncHotBinding
import com.welsatec.mitofun.databinding.ItemFuncMainBinding
import com.welsatec.mitofun.ui.main.HomeActivity
import com.welsatec.mitofun.ui.studio.FoodActivity
import com.welsatec.mitofun.ui.studio.MemeActivity
import com.welsatec.mitofun.ui.studio.StudioActivity
import com.welsatec.mitofun.ui.studio.UnlockDialog
import com.welsatec.mitofun.util.UserLock
import com.welsatec.mitofun.util.UserSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** Home: the three menus, their lock icons, the taps that open the functions; unlocking from home. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { server }
    }

    @Before
    fun noNotice() {
        // Keeps the privacy notice off, so no dialog covers the menus in these tests.
        AppEnterConfig.showUserPermissionNotice = false
    }

    private fun home() = launch<HomeActivity>().get().also { idle() }

    /**
     * Reads each item's label. rvMain and rvFoot bind either ItemFuncMainBinding or
     * ItemFuncFootBinding, and any other binding would fail the cast.
     */
    private fun names(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map {
        when (val b = holder(rv, it).binding) {
            is ItemFuncMainBinding -> b.tv.text.toString()
            else -> (b as ItemFuncFootBinding).tv.text.toString()
        }
    }

    /**
     * Same walk as names, returning each item's lock icon visibility instead.
     */
    private fun locks(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map {
        when (val b = holder(rv, it).binding) {
            is ItemFuncMainBinding -> b.icLock.visibility
            else -> (b as ItemFuncFootBinding).icLock.visibility
        }
    }

    /** The hot carousel's shown items: function id (by position, as the adapter wraps it) to lock visibility. */
    private fun hotLocks(home: HomeActivity) = with(home.binding.rvHot) {
        (0 until childCount).map { getChildAt(it) }.associate {
            // Only laid-out children are read, so the map holds whichever of the two ids are on
            // screen. For example, adapter position 4 gives 4 % 2 = 0, which maps to 769.
            listOf(769, 770)[getChildAdapterPosition(it) % 2] to ((getChildViewHolder(it) as FzHolder).binding as ItemFuncHotBinding).icLock.visibility
        }
    }

    /**
     * Lock icons follow UserLock while ads are on, and all hide once ads are off.
     */
    @Test
    fun menusHoldTheirFunctionsAndLocksFollowUnlockAndAdSwitch() {
        UserSwitch.adEnabled = true
        // Starts from every function locked, then unlocks 770 alone.
        relockAll()
        UserLock.unlock(770)
        val controller = launch<HomeActivity>()
        val home = controller.get().also { idle() }
        // The carousel's data is exactly 769 then 770, the order that hotLocks' mod-2 lookup
        // relies on.
        assertEquals(listOf(769, 770), (home.binding.rvHot.adapter as HomeActivity.HotAdapter).data.map { it.id })
        assertEquals(listOf("人脸漫画", "人像抠图", "人脸美妆", "图片上色"), names(home.binding.rvMain))
        assertEquals(listOf("表情包", "菜品识别", "人脸美型"), names(home.binding.rvFoot))
        // With ads on, the first main item and the first foot item show no lock, and every other
        // item does.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), locks(home.binding.rvMain))
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE), locks(home.binding.rvFoot))
        // 769 stays locked and 770 shows no lock, following the unlock above.
        assertEquals(mapOf(769 to View.VISIBLE, 770 to View.INVISIBLE), hotLocks(home))

        UserSwitch.adEnabled = false
        // A pause and resume cycle refreshes the screen after the switch changes. After it, every
        // lock icon is hidden regardless of UserLock.
        controller.pause().resume()
        idle()
        assertEquals(List(4) { View.INVISIBLE }, locks(home.binding.rvMain))
        assertEquals(List(3) { View.INVISIBLE }, locks(home.binding.rvFoot))
        assertEquals(mapOf(769 to View.INVISIBLE, 770 to View.INVISIBLE), hotLocks(home))
    }

    /**
     * With ads off nothing is locked, so each tap goes straight to its action.
     */
    @Test
    fun tapsOpenTheAlbumThenTheStudioTheFoodScreenAndTheMemes() {
        UserSwitch.adEnabled = false
        val picture = writePicture("pick.png")
        val home = home()
        val rvHot = home.binding.rvHot
        // The function id the studio should get comes from this child's adapter position mod 2,
        // checked below.
        val centre = rvHot.findChildViewUnder(rvHot.width / 2f, rvHot.height / 2f)!!
        tapView(rvHot, centre)
        // Carousel and main items open the picker first. StudioActivity starts only once a picture
        // is chosen, carrying the function id and the photo.
        choose(picture.name)
        var studio = nextStarted(home)!!
        assertEquals(StudioActivity::class.java.name, studio.component!!.className)
        assertEquals(listOf(769, 770)[rvHot.getChildAdapterPosition(centre) % 2], studio.getIntExtra("function_id", 0))
        assertEquals(picture.path, studio.getParcelableExtra<Photo>("photo")!!.path)

        // The fourth main item opens the studio with function 774.
        tapItem(home.binding.rvMain, 3)
        choose(picture.name)
        studio = nextStarted(home)!!
        assertEquals(StudioActivity::class.java.name, studio.component!!.className)
        assertEquals(774, studio.getIntExtra("function_id", 0))

        // Foot items start FoodActivity and MemeActivity with no picker in between.
        tapItem(home.binding.rvFoot, 1)
        assertEquals(FoodActivity::class.java.name, nextStarted(home)!!.component!!.className)
        tapItem(home.binding.rvFoot, 0)
        assertEquals(MemeActivity::class.java.name, nextStarted(home)!!.component!!.className)
    }

    @Test
    fun aLockedFunctionUnlocksWithARewardVideo() {
        UserSwitch.adEnabled = true
        relockAll()
        val home = home()
        // Counts requests for the reward-video ad code, so the test can tell whether the unlock
        // asked for a video.
        val asked = askedFor("tp_unlock_krx_jlsp_code")
        tapItem(home.binding.rvMain, 1)
        // The unlock prompt is a fragment tagged unlock_dialog, not an AlertDialog, so no alert
        // dialog exists yet.
        var dialog = home.supportFragmentManager.findFragmentByTag("unlock_dialog") as UnlockDialog
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        dialog.binding.btnCancel.performClick()
        idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("unlock_dialog"))
        // Cancel closes the prompt and requests no video. 771 keeps reading 0, which is
        // View.VISIBLE, the locked state.
        assertEquals(asked, askedFor("tp_unlock_krx_jlsp_code"))
        assertEquals(0, UserLock.isUnlocked(771))

        tapItem(home.binding.rvMain, 1)
        dialog = home.supportFragmentManager.findFragmentByTag("unlock_dialog") as UnlockDialog
        dialog.binding.btnUnlock.performClick()
        // The video path is asynchronous. It is done once isUnlocked(771) gives View.INVISIBLE and
        // the success toast shows.
        waitUntil(what = "the unlock") { UserLock.isUnlocked(771) == View.INVISIBLE && lastToast() == "解锁成功" }
        assertEquals(asked + 1, askedFor("tp_unlock_krx_jlsp_code"))
        assertEquals(View.INVISIBLE, locks(home.binding.rvMain)[1])

        // An unlocked function skips the prompt and shows an AlertDialog instead.
        tapItem(home.binding.rvMain, 1)
        assertNull(home.supportFragmentManager.findFragmentByTag("unlock_dialog"))
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
