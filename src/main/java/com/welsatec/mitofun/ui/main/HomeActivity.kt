/*
 * Shows the home screen: three horizontal rows of function tiles, each filtered from my_funcs by
 * bit flags in place. A tap goes through preUseFun, which checks the tile's lock, then opens a
 * photo picker or a screen directly. Locked tiles offer an unlock dialog that plays a rewarded
 * video. Lock icons are recalculated in refreshMenu on every resume and after each unlock. On the
 * first resume, a permission notice must be dismissed before analytics, Queen and the entry
 * interstitial ad start; declining it closes the activity.
 */
package com.welsatec.mitofun.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.mitofun.ad.NewInterstitialAdWrapper
import com.welsatec.mitofun.ad.VideoAdDelegate
import com.welsatec.mitofun.ad.toAdConfig
import com.welsatec.mitofun.ad.toAdParam
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.base.FzAdapter
import com.welsatec.mitofun.base.FzApp
import com.welsatec.mitofun.base.FzHolder
import com.welsatec.mitofun.base.Mob
import com.welsatec.mitofun.config.AppEnterConfig
import com.welsatec.mitofun.config.FUNC_ALI_COLORIZE
import com.welsatec.mitofun.config.FUNC_ALI_FACE_MAKEUP
import com.welsatec.mitofun.config.FUNC_ALI_FACE_TIDY
import com.welsatec.mitofun.config.FUNC_ALI_FOOD
import com.welsatec.mitofun.config.FUNC_ALI_HUMAN_ANIME
import com.welsatec.mitofun.config.FUNC_ALI_HUMAN_SKETCH
import com.welsatec.mitofun.config.FUNC_ALI_SEGMENT_COMMON
import com.welsatec.mitofun.config.FuncItem
import com.welsatec.mitofun.config.GlideEngine
import com.welsatec.mitofun.config.density
import com.welsatec.mitofun.config.my_funcs
import com.welsatec.mitofun.config.screenWidth
import com.welsatec.mitofun.databinding.HomeActivityBinding
import com.welsatec.mitofun.databinding.ItemFuncFootBinding
import com.welsatec.mitofun.databinding.ItemFuncHotBinding
import com.welsatec.mitofun.databinding.ItemFuncMainBinding
import com.welsatec.mitofun.ui.setting.SettingActivity
import com.welsatec.mitofun.ui.studio.FoodActivity
import com.welsatec.mitofun.ui.studio.MemeActivity
import com.welsatec.mitofun.ui.studio.StudioActivity
import com.welsatec.mitofun.ui.studio.UnlockDialog
import com.welsatec.mitofun.umeng.UmengHelper
import com.welsatec.mitofun.util.UserLock
import com.welsatec.mitofun.util.UserSwitch
import com.welsatec.mitofun.widget.ScaleLayoutManager
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.silence.queen.Queen
import kotlinx.coroutines.delay
import yuluyao.frog.Divider
import yuluyao.frog.touch.OnItemClickListener

class HomeActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, so BaseActivity and onCreate share this one binding
     * instance.
     */
    override val binding by lazy { HomeActivityBinding.inflate(LayoutInflater.from(this)) }

    /**
     * The three adapters live for the whole activity; setupMenu fills their lists once, and
     * refreshMenu edits the same FuncItem objects in place.
     */
    private val hotAdapter = HotAdapter()
    private val mainAdapter = MainAdapter()
    private val footAdapter = FootAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnSetting.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
            Mob.click(this, "home_menu")
        }

        binding.rvHot.apply {
            layoutManager = ScaleLayoutManager(this@HomeActivity, RecyclerView.HORIZONTAL, false)
            adapter = hotAdapter
        }
        // PagerSnapHelper stops a fling at one page, so the hot row settles on a single large
        // card.
        PagerSnapHelper().attachToRecyclerView(binding.rvHot)
        binding.rvHot.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemClicked(position: Int) {
                // The hot adapter reports Int.MAX_VALUE items, so the raw position is folded back
                // into the real list with modulo, as in HotAdapter.onBindViewHolder.
                preUseFun(hotAdapter.data[position % hotAdapter.data.size].id)
            }
        })

        binding.rvMain.apply {
            layoutManager = LinearLayoutManager(this@HomeActivity, RecyclerView.HORIZONTAL, false)
            mainAdapter.setHasStableIds(true)
            adapter = mainAdapter
        }
        binding.rvMain.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemClicked(position: Int) {
                preUseFun(mainAdapter.data[position].id)
            }
        })

        binding.rvFoot.apply {
            layoutManager = LinearLayoutManager(this@HomeActivity, RecyclerView.HORIZONTAL, false)
        }
        binding.rvFoot.addItemDecoration(Divider(8f))
        // LinearSnapHelper snaps to the nearest child but allows flinging across several tiles,
        // unlike the pager snap on the hot row.
        LinearSnapHelper().attachToRecyclerView(binding.rvFoot) // 使子项居中对齐
        footAdapter.setHasStableIds(true)
        binding.rvFoot.adapter = footAdapter
        binding.rvFoot.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemClicked(position: Int) {
                preUseFun(footAdapter.data[position].id)
            }
        })
        // launchWhenResumed waits until the activity is resumed, so the dialog is only shown once
        // the activity is in the foreground.
        lifecycleScope.launchWhenResumed {
            if (AppEnterConfig.showUserPermissionNotice) {
                PermissionNotice().apply {
                    // The agreement flags are written before the SDKs are started, so the notice
                    // is not shown again on the next launch.
                    onDismiss = {
                        AppEnterConfig.showUserPermissionNotice = false
                        AppEnterConfig.isAgreePrivacy = true
                        UmengHelper().startInit(this@HomeActivity)
                        popAd()
                        initQueen()
                        (FzApp.instance as FzApp).initClientAnalytics()
                    }
                    // Declining closes the home screen, so no SDK or ad is started.
                    onDisagree = { finish() }
                    show(supportFragmentManager, "permissionNotice")
                }
            } else {
                // Users who have already agreed go straight to the entry ad.
                popAd()
            }
        }
        Mob.click(this, "home_show")


        setupMenu()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so unlocks done elsewhere show up without rebuilding
        // the lists.
        refreshMenu()
    }

    internal fun initQueen() {
        // The guard keeps init and broadcast registration to one time per process, even though
        // both the privacy callback and other paths may call this.
        if (!Queen.isInited) {
            Queen.getInstance(this).init(FzApp.instance, (FzApp.instance as FzApp).phoneSubInfoProvider)
            Queen.getInstance(this).registerBoratcast()
        }
    }

    /**
     * Routes a tile id. Photo-based tiles pass the lock check and then open the picker. 779 opens
     * FoodActivity without a photo. 780 opens MemeActivity with no lock check. Any other id is
     * ignored.
     */
    private fun preUseFun(code: Int) {
        when (code) {
            769,
            770,
            771,
            772,
            773,
            774,
            -> {
                if (checkLock(code)) {
                    picPhoto(code)
                }
            }
            779 -> {
                if (checkLock(code)) {
                    startActivity(Intent(this, FoodActivity::class.java))
                }
            }
            780 -> {
                startActivity(Intent(this, MemeActivity::class.java))
            }
        }
    }

    private fun picPhoto(code: Int) {
        // Opens the album with the camera and GIF options off, and hides the puzzle and clean
        // menus; only the first selected photo is used.
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
            .setPuzzleMenu(false)
            .setCleanMenu(false)
            .start(object : SelectCallback() {
                override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                    photos?.let { postUseFunc(code, photos[0]) }
                }

                override fun onCancel() {}
            })

    }

    /**
     * Each row keeps only the items whose flag bit is set: 4 for hot, 2 for main, 1 for foot. An
     * item with place 6 therefore shows in both hot and main, but not in foot.
     */
    private fun setupMenu() {
        hotAdapter.apply {
            data.clear()
            data.addAll(my_funcs.filter { it.place and 4 == 4 })
            notifyDataSetChanged()
        }

        mainAdapter.apply {
            data.clear()
            data.addAll(my_funcs.filter { it.place and 2 == 2 })
            notifyDataSetChanged()
        }

        footAdapter.apply {
            data.clear()
            data.addAll(my_funcs.filter { it.place and 1 == 1 })
            notifyDataSetChanged()
        }

        // 从中间位置开始，便于左右循环滑动
        binding.rvHot.post {
            // Starting halfway through the huge count lets the user swipe in both directions. With
            // 3 items, 1073741823 % 3 = 0, so the first item is centered. With 4 items it would be
            // item 3.
            binding.rvHot.scrollToPosition(Int.MAX_VALUE / 2)
            // A one-pixel scroll right after the jump makes the row run a scroll pass over the
            // newly laid out cards.
            binding.rvHot.smoothScrollBy(1, 0)
        }
    }

    internal fun refreshMenu() {
        // lockStatus holds a View visibility constant that is used directly as the lock icon's
        // visibility. VISIBLE means locked.
        hotAdapter.data.forEach { f -> f.lockStatus = UserLock.isUnlocked(f.id) }
        // When ads are off, every lock icon is hidden. This pass must run after the one above, or
        // it would be overwritten.
        hotAdapter.data.forEach { f -> if (!UserSwitch.adEnabled) f.lockStatus = View.INVISIBLE  }
        hotAdapter.notifyDataSetChanged()

        mainAdapter.data.forEach { f -> f.lockStatus = UserLock.isUnlocked(f.id) }
        mainAdapter.data.forEach { f -> if (!UserSwitch.adEnabled) f.lockStatus = View.INVISIBLE  }
        mainAdapter.notifyDataSetChanged()

        footAdapter.data.forEach { f -> f.lockStatus = UserLock.isUnlocked(f.id) }
        footAdapter.data.forEach { f -> if (!UserSwitch.adEnabled) f.lockStatus = View.INVISIBLE  }
        footAdapter.notifyDataSetChanged()
        // Repeats the one-pixel nudge so the hot row redraws after its items change.
        binding.rvHot.post {
            binding.rvHot.smoothScrollBy(1, 0)
        }
    }

    /**
     * Returns true when the tile may be used now. A locked tile with ads on shows the unlock
     * dialog and returns false. The caller then does nothing more, and the unlock happens later in
     * the dialog's callback.
     */
    private fun checkLock(code: Int): Boolean {
        if (UserLock.isUnlocked(code) == View.VISIBLE && UserSwitch.adEnabled) {
            UnlockDialog().apply {
                onAccept = {
                    unlock(code)
                }
                show(supportFragmentManager, "unlock_dialog")
            }
            return false
        }
        return true
    }

    private fun unlock(id: Int) {
        UserSwitch.adEnabled
        // Maps each lockable tile to its rewarded-video ad config key. Ids without a key get null,
        // and no ad is loaded for them.
        val adCode = when (id) {
            769 -> "tp_unlock_sm_jlsp_code"
            770 -> "tp_unlock_kth_jlsp_code"
            771 -> "tp_unlock_krx_jlsp_code"
            772 -> "tp_unlock_mx_jlsp_code"
            773 -> "tp_unlock_mz_jlsp_code"
            774 -> "tp_unlock_tpss_jlsp_code"
            779 -> "tp_unlock_cpsb_jlsp_code"
            else -> null
        }
        if (null != adCode) {
            "$adCode".toAdConfig {
                // If the config lookup gives null or can't be turned into ad parameters, nothing
                // is shown and the tile stays locked.
                it?.toAdParam()?.let {
                    VideoAdDelegate(it).apply {
                        // The unlock is saved and the menu refreshed only when the video ad is
                        // closed, so a failed load leaves the lock in place.
                        onAdClosed = {
                            UserLock.unlock(id)
                            refreshMenu()
                            toast("解锁成功")
                        }
                    }.loadAndShowAd(this@HomeActivity)
                }
            }
        }

    }

    private fun postUseFunc(code: Int, photo: Photo) {
        when (code) {
            FUNC_ALI_HUMAN_SKETCH,
            FUNC_ALI_HUMAN_ANIME,
            FUNC_ALI_SEGMENT_COMMON,
            FUNC_ALI_FACE_TIDY,
            FUNC_ALI_FACE_MAKEUP,
            FUNC_ALI_COLORIZE,
            -> {
                // The studio receives the function id and the picked Photo as extras. These extras
                // are the whole hand-off between the two screens.
                startActivity(Intent(this, StudioActivity::class.java).putExtra("function_id", code).putExtra("photo", photo))
            }

            // The food path reuses the same extras as the studio path.
            FUNC_ALI_FOOD -> {
                startActivity(Intent(this, FoodActivity::class.java).putExtra("function_id", code).putExtra("photo", photo))
            }

            else -> {

            }
        }
    }

    /**
     * Does nothing while ads are off. Otherwise, after a 10 ms delay, it fetches the entry-page
     * config and shows an interstitial if parameters can be built.
     */
    internal fun popAd() {
        if (UserSwitch.adEnabled) {
            lifecycleScope.launchWhenCreated {
                delay(10)
                "tp_enter_page_cp_code".toAdConfig {
                    it?.toAdParam()?.let {
                        NewInterstitialAdWrapper(it).loadAndShowAd(this@HomeActivity)
                    }
                }
            }
        }
    }

    class HotAdapter : FzAdapter<FuncItem>() {
        // 近似无限的条目数，实现循环轮播
        override fun getItemCount() = Int.MAX_VALUE
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemFuncHotBinding.inflate(LayoutInflater.from(mContext), parent, false).let { itemView ->
            itemView.root.layoutParams.width = (screenWidth - 96 * density).toInt()
            itemView.root.layoutParams.height = (itemView.root.layoutParams.width * 1.23f).toInt()
            FzHolder(itemView)
        }

        override fun onBindViewHolder(holder: FzHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val p = data[position % data.size]
            (holder.binding as ItemFuncHotBinding).apply {
                pic.setImageResource(p.picResHot)
                icLock.visibility = p.lockStatus
            }
        }
    }

    class MainAdapter : FzAdapter<FuncItem>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemFuncMainBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { itemView ->
            itemView.root.layoutParams = ViewGroup.LayoutParams(((screenWidth - 12 * density) / 4f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            FzHolder(itemView)
        }

        override fun onBindViewHolder(holder: FzHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val p = data[position]
            (holder.binding as ItemFuncMainBinding).apply {
                pic.setImageResource(p.picResMain)
                tv.text = p.name
                icLock.visibility = p.lockStatus
            }
        }
    }

    class FootAdapter : FzAdapter<FuncItem>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemFuncFootBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { itemView ->
            itemView.root.layoutParams.width = ((screenWidth - 44 * density - 16 * density) / 3f).toInt()
            FzHolder(itemView)
        }

        override fun onBindViewHolder(holder: FzHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val p = data[position]
            (holder.binding as ItemFuncFootBinding).apply {
                // The image is set as the background rather than as the image source, unlike in
                // the other two adapters.
                pic.setBackgroundResource(p.picResFoot)
                tv.text = p.name
                icLock.visibility = p.lockStatus
            }
        }
    }

}
