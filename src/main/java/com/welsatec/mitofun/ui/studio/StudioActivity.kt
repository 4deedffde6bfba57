/*
 * Drives a photo-editing screen with a horizontal function menu, an option menu for the chosen
 * function, a large preview and, for one option, a row of backgrounds. Picking a function first
 * passes a lock check, which may offer a rewarded ad; it then fills the option menu and selects
 * its first option. Picking an option shows the original photo, reuses a result cached in
 * magicRecord, or uploads the photo once and asks Repo.magic for a processed image URL.
 * magicRecord, keyed by option id, is the shared state read by the preview, the option thumbnails,
 * the save button and the background row.
 */
package com.welsatec.mitofun.ui.studio

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.welsatec.mitofun.R
import com.welsatec.mitofun.ad.toAdConfig
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.base.FzAdapter
import com.welsatec.mitofun.base.FzHolder
import com.welsatec.mitofun.base.Mob
import com.welsatec.mitofun.config.AliOss
import com.welsatec.mitofun.config.FUNC_ALI_COLORIZE
import com.welsatec.mitofun.config.FUNC_ALI_FACE_MAKEUP
import com.welsatec.mitofun.config.FUNC_ALI_FACE_TIDY
import com.welsatec.mitofun.config.FUNC_ALI_HUMAN_ANIME
import com.welsatec.mitofun.config.FUNC_ALI_HUMAN_SKETCH
import com.welsatec.mitofun.config.FUNC_ALI_SEGMENT_COMMON
import com.welsatec.mitofun.config.FuncItem
import com.welsatec.mitofun.config.OPT_ALI_SEGMENT_COMMON
import com.welsatec.mitofun.config.OptItem
import com.welsatec.mitofun.config.my_funcs
import com.welsatec.mitofun.config.my_opts
import com.welsatec.mitofun.databinding.ActivityStudioBinding
import com.welsatec.mitofun.databinding.ItemStudioBgBinding
import com.welsatec.mitofun.databinding.ItemStudioFuncBinding
import com.welsatec.mitofun.databinding.ItemStudioOptionBinding
import com.welsatec.mitofun.repo.Base
import com.welsatec.mitofun.repo.BgPicture
import com.welsatec.mitofun.repo.Repo
import com.welsatec.mitofun.util.UserLock
import com.welsatec.mitofun.util.UserSwitch
import com.welsatec.mitofun.utils.onSingleClick
import com.huantansheng.easyphotos.models.album.entity.Photo
import kotlinx.coroutines.launch
import yuluyao.frog.Divider
import yuluyao.frog.touch.OnItemClickListener

class StudioActivity : BaseActivity() {

    internal val TAG = "StudioActivity"

    override val binding: ActivityStudioBinding by lazy { ActivityStudioBinding.inflate(LayoutInflater.from(this)) }

    // 选项 Id -> 图片地址（原图或处理结果）
    private var magicRecord = HashMap<Int, String>()

    /**
     * Its currentId marks the selected function and is read by savePicture, postUmeng and
     * invalidateBgList.
     */
    private val funcAdapter = FunctionAdapter()

    /**
     * Its currentId is the selected option and the key into magicRecord for the preview, the save
     * button and the background row.
     */
    private val optAdapter = OptionAdapter()

    /**
     * Filled once, by refreshBgList during onCreate.
     */
    private val bgAdapter = BgAdapter()
    /**
     * URL of the uploaded original photo, set by the first successful getOriginImageUrl call;
     * later options reuse it instead of uploading again.
     */
    private var transformedVisitUrl: String? = null

    /**
     * Set only from the "photo" intent extra in onCreate; every preview and upload reads its path.
     */
    private lateinit var photo: Photo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds magicRecord with the original photo path under the first option id of every
        // function, so selecting one of those options previews at once without any request.
        intent.getParcelableExtra<Photo>("photo")?.also {
            photo = it
            my_opts.values.forEach { opts ->
                magicRecord[opts[0].id] = photo.path
            }
        }
        with(binding) {
            btnBack.setOnClickListener { onBackPressed() }
            tvTitle.text = "图片编辑"
        }
        // The menus are set up before onSelectFunction because it looks the function up in
        // funcAdapter.data, which refreshFunctionMenu fills, and then fills optAdapter.
        setupFunctionMenu()
        setupOptionMenu()
        // Without a "function_id" extra the first entry of my_funcs is chosen; the id must appear
        // in the filtered menu, since onSelectFunction calls first on it, which throws when
        // nothing matches.
        onSelectFunction(intent.getIntExtra("function_id", my_funcs.first().id))
        binding.btnSave.onSingleClick {
            val optionId = optAdapter.currentId
            // Option ids whose low eight bits are zero are treated as the "original" option, so
            // there is nothing processed to save; any other id saves whatever magicRecord holds
            // for it.
            if (optionId and 0xff == 0) {
                toast("原图不必保存")
            } else {
                magicRecord[optionId]?.also { savePicture(it) }
            }
        }
        binding.tvTitle.setOnClickListener(StudioOnCreateClickListener)
        // The background list comes last; its visibility was already set by the first
        // onSelectOption call.
        setupBgList()
    }

    /**
     * 获取原图的Url
     */
    internal suspend fun getOriginImageUrl(path: String?): String? {
        // A cached URL returns at once, so uploading stops after one success; path must be
        // non-null when nothing is cached, since it is forced with !!.
        if (!transformedVisitUrl.isNullOrEmpty()) {
            return transformedVisitUrl
        }
        // A null or empty result counts as an upload failure: the loading indicator is dismissed
        // and a toast shown before returning null, which makes the caller drop the request.
        with(AliOss.superCompose(path!!)) {
            if (isNullOrEmpty()) {
                dismissLoading()
                toast("图片上传失败")
                return null
            }
            transformedVisitUrl = this
            return transformedVisitUrl
        }
    }

    private fun originPicturePreview() {
        // Shows the untouched local file, with no cross-fade.
        Glide.with(this).load(photo.path).into(binding.ivPreview)
    }

    private fun magicPicturePreview() {
        // Loads whatever magicRecord holds for the option current when this runs, which need not
        // be the option that was just processed.
        Glide.with(this).load(magicRecord[optAdapter.currentId])
            .transition(DrawableTransitionOptions().crossFade(200))
            .into(binding.ivPreview)
    }

    private fun savePicture(url: String) {
        // The URL is decoded to a bitmap and handed to SavePictureTarget, which receives this
        // activity.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(SavePictureTarget(this))

        // The event is logged as soon as the load is queued, whether or not the save later
        // succeeds.
        Mob.clickMap(
            this,
            "edit_save",
            mapOf(
                "name" to funcAdapter.data.first { it.id == funcAdapter.currentId }.name
            )
        )
    }

    private fun postUmeng(success: Boolean, failtMsg: String? = null) {
        // The current option must be in optAdapter.data, since first throws otherwise; a failure
        // with message "timeout" is sent as "fail: timeout".
        val optName = optAdapter.data.first { it.id == optAdapter.currentId }.name
        val result = if (success) "success" else "fail: $failtMsg"
        // Only the six photo functions send an event; FUNC_ALI_FOOD and any other function are
        // silently not reported.
        when (funcAdapter.currentId) {
            FUNC_ALI_HUMAN_SKETCH -> {
                Mob.clickMap(
                    this,
                    "edit_use_portrait_sketch",
                    mapOf("option" to optName, "result" to result)
                )
            }

            FUNC_ALI_HUMAN_ANIME -> {
                Mob.clickMap(
                    this,
                    "edit_use_portrait_animated",
                    mapOf("option" to optName, "result" to result)
                )
            }

            FUNC_ALI_SEGMENT_COMMON -> {
                Mob.clickMap(
                    this,
                    "edit_use_portrait_cutout",
                    mapOf("option" to optName, "result" to result)
                )
            }

            FUNC_ALI_FACE_TIDY -> {
                Mob.clickMap(
                    this,
                    "edit_use_portrait_shape",
                    mapOf("option" to optName, "result" to result)
                )
            }

            FUNC_ALI_FACE_MAKEUP -> {
                Mob.clickMap(
                    this,
                    "edit_use_portrait_makeup",
                    mapOf("option" to optName, "result" to result)
                )
            }

            FUNC_ALI_COLORIZE -> {
                Mob.clickMap(
                    this,
                    "edit_use_image_dyeing",
                    mapOf("option" to optName, "result" to result)
                )
            }
        }
    }

    private fun setupFunctionMenu() {
        // Clicks arrive through a touch listener that reports the adapter position; a locked
        // function only opens the unlock dialog and stays unselected.
        binding.rvFunction.let { rv ->
            rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding.rvFunction.addItemDecoration(Divider(16f))
            rv.adapter = funcAdapter
            binding.rvFunction.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onItemClicked(position: Int) {
                    funcAdapter.data[position].let {
                        if (checkLock(it.id)) {
                            onSelectFunction(it.id)
                        }
                    }
                }
            })
        }
        // Fills the menu right away so onCreate can select a function.
        refreshFunctionMenu()
    }

    internal fun refreshFunctionMenu() {
        // Rebuilds the list from my_funcs, keeping entries whose place has the bit with value 8
        // set. lockStatus later becomes the lock icon's visibility: isUnlocked returning 0 equals
        // View.VISIBLE and shows the lock, while 4 equals View.INVISIBLE and hides it.
        with(funcAdapter.data) {
            clear()
            addAll(my_funcs.filter { it.place and 8 == 8 }.onEach { it.lockStatus = UserLock.isUnlocked(it.id) }.onEach {
                // 广告关闭时隐藏锁图标
                if (!UserSwitch.adEnabled) {
                    it.lockStatus = 4
                }
            })
            funcAdapter.notifyDataSetChanged()
        }
    }

    private fun checkLock(code: Int): Boolean {
        // A function counts as locked only when isUnlocked returns 0 and ads are enabled; with ads
        // off every function is allowed.
        if (UserLock.isUnlocked(code) == 0 && UserSwitch.adEnabled) {
            UnlockDialog().apply {
                onAccept = {
                    unlock(code)
                }
                // Returning false right after showing the dialog keeps the current function;
                // accepting leads to unlock, not to selection.
                show(supportFragmentManager, "unlock_dialog")
            }
            return false
        }
        return true
    }

    /**
     * Ids without an ad code do nothing, so the dialog's accept has no effect for them. When the
     * rewarded video closes, the function is unlocked and the menu is rebuilt.
     */
    private fun unlock(id: Int) {
        // Each listed id maps to an ad code string that is passed to toAdConfig with an
        // UnlockAdCallback bound to this activity and the id.
        when (id) {
            769 -> "tp_unlock_sm_jlsp_code" // 人像素描
            770 -> "tp_unlock_kth_jlsp_code" // 人像动漫
            771 -> "tp_unlock_krx_jlsp_code" // 抠人像
            772 -> "tp_unlock_mx_jlsp_code" // 人像变形
            773 -> "tp_unlock_mz_jlsp_code" // 人像美妆
            779 -> "tp_unlock_cpsb_jlsp_code"
            774 -> "tp_unlock_tpss_jlsp_code" // 图片染色
            else -> null
        }?.also { adCode ->
            adCode.toAdConfig(block = UnlockAdCallback(this, id))
        }
    }

    private fun onSelectFunction(funcId: Int) {
        // The menu starts with currentId 0, so the first call goes ahead unless funcId is 0.
        val old = funcAdapter.currentId
        if (funcId == old) return

        // log点
        Mob.clickMap(
            this,
            "edit_function",
            mapOf(
                "name" to funcAdapter.data.first { it.id == funcId }.name
            )
        )

        // Both the old and new rows are redrawn so the colour and indicator move, then the list
        // scrolls to the new row.
        funcAdapter.currentId = funcId
        val oldPosition = funcAdapter.data.indexOfFirst { it.id == old }
        val newPosition = funcAdapter.data.indexOfFirst { it.id == funcId }
        funcAdapter.notifyItemChanged(oldPosition)
        funcAdapter.notifyItemChanged(newPosition)
        (binding.rvFunction.layoutManager as LinearLayoutManager).scrollToPosition(newPosition)
        // Switching function always rebuilds the option menu and selects its first option.
        updateOptionView(funcId)
    }

    private fun updateOptionView(funcId: Int) {
        // Cleared before the lookup, so a function without options leaves an empty option menu and
        // an unchanged preview.
        optAdapter.data.clear()
        val options = my_opts[funcId] ?: return
        // Resetting currentId to 0 makes onSelectOption treat the first option as a change instead
        // of returning early, as long as that id is not 0.
        optAdapter.currentId = 0
        optAdapter.data.addAll(options)
        optAdapter.notifyDataSetChanged()
        onSelectOption(options[0].id)
    }

    private fun setupOptionMenu() {
        binding.rvOption.let { rv ->
            rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding.rvOption.addItemDecoration(Divider(12f))
            rv.adapter = optAdapter
            binding.rvOption.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onItemClicked(position: Int) {
                    optAdapter.data[position].let {
                        onSelectOption(it.id)
                    }
                }
            })
        }
    }

    private fun onSelectOption(newOptionId: Int) {
        // Runs before the early return so the background row is updated even when the option does
        // not change.
        invalidateBgList(newOptionId)
        val old = optAdapter.currentId
        if (newOptionId == old) return
        optAdapter.currentId = newOptionId
        val oldPosition = optAdapter.data.indexOfFirst { it.id == old }
        val newPosition = optAdapter.data.indexOfFirst { it.id == newOptionId }
        optAdapter.notifyItemChanged(oldPosition)
        optAdapter.notifyItemChanged(newPosition)

        // Three cases: a stored record (the seeded original path or an earlier result) is
        // previewed; an id whose low eight bits are zero shows the original file; any other id is
        // uploaded and processed. For id 0x301, 0x301 and 0xff is 1, so it is processed.
        if (magicRecord[optAdapter.currentId].isNullOrEmpty()) {
            photo.also {
                if (newOptionId and 0xff == 0) {
                    originPicturePreview()
                } else {
                    // A non-zero code is a failure: its message is toasted and reported and
                    // nothing is cached, so selecting the option again retries. On success the
                    // data is stored as a string and the whole option list redraws so the
                    // thumbnail shows it.
                    val handle: (Base<Any>) -> Unit = { base ->
                        if (base.code != 0) {
                            toast("${base.message}")
                            postUmeng(false, base.message)
                        } else {
                            magicRecord[newOptionId] = base.data.toString()
                            magicPicturePreview()
                            optAdapter.notifyDataSetChanged()
                            postUmeng(true)
                        }
                    }
                    // Upload and request run in lifecycleScope, so they stop with the activity; a
                    // null URL ends the coroutine after getOriginImageUrl has already shown its
                    // toast.
                    lifecycleScope.launch {
                        val url = getOriginImageUrl(it.path) ?: return@launch
                        handle(Repo.magic(url, newOptionId))
                    }
                }
            }
        } else {
            magicPicturePreview()
        }
    }

    private fun setupBgList() {
        binding.rvBg.addItemDecoration(Divider(12f))
        with(binding.rvBg) {
            layoutManager = LinearLayoutManager(this@StudioActivity, RecyclerView.HORIZONTAL, false)
            adapter = bgAdapter
        }
        // Clicks do nothing for an original option or before a result exists; otherwise the
        // background URL and the processed photo URL go to PicMergeActivity through
        // BgListIntentExtras.
        binding.rvBg.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemClicked(position: Int) {
                val optionId = optAdapter.currentId
                if (optionId and 0xff == 0) {
                    return
                }
                val photoUrl = magicRecord[optionId] ?: return
                val bgUrl = bgAdapter.data[position].bgurl
                startActivity(Intent(this@StudioActivity, PicMergeActivity::class.java).also(BgListIntentExtras(bgUrl, photoUrl)))
            }
        })
        refreshBgList()
    }

    private fun refreshBgList() {
        // Only a zero code replaces the list, and other codes keep the old items; data must then
        // be non-null, as it is forced with !!.
        fetch({ Repo.getBgPictures() }) {
            if (it.code == 0) {
                with(bgAdapter) {
                    data.clear()
                    data.addAll(it.data!!)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun invalidateBgList(newOptionId: Int) {
        binding.rvBg.also {
            // The background row is shown only for the segment function with its cut-out option;
            // INVISIBLE keeps the row's space so the layout does not jump.
            if (funcAdapter.currentId == FUNC_ALI_SEGMENT_COMMON && newOptionId == OPT_ALI_SEGMENT_COMMON) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Nested without inner, so binding uses only its own currentId and the item; the selected
     * function gets the accent colour and a visible indicator.
     */
    class FunctionAdapter : FzAdapter<FuncItem>() {

        var currentId = 0

        override fun onBindViewHolder(holder: FzHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = data[position]
            (holder.binding as ItemStudioFuncBinding).apply {
                tvName.text = item.name
                if (item.id == currentId) {
                    tvName.setTextColor(Color.parseColor("#FF916AFF"))
                    icIndicator.visibility = View.VISIBLE
                } else {
                    tvName.setTextColor(Color.parseColor("#FF566175"))
                    icIndicator.visibility = View.INVISIBLE
                }
                // lockStatus holds a View visibility value, set in refreshFunctionMenu.
                icLock.visibility = item.lockStatus
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FzHolder =
            FzHolder(ItemStudioFuncBinding.inflate(LayoutInflater.from(mContext), parent, false))

    }

    /**
     * Inner so that binding can read the activity's magicRecord for each option's thumbnail.
     */
    inner class OptionAdapter : FzAdapter<OptItem>() {

        var currentId = 0

        override fun onBindViewHolder(holder: FzHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = data[position]
            (holder.binding as ItemStudioOptionBinding).apply {
                tvName.text = item.name
                if (item.id == currentId) {
                    ivSelected.visibility = View.VISIBLE
                } else {
                    ivSelected.visibility = View.INVISIBLE
                }

                // Options with no record show a default face image; once a result or the seeded
                // original path is stored, that image shows instead. Both get 8 dp rounded corners
                // using the system density, for example 8 × 3.0 = 24 px.
                if (magicRecord[item.id].isNullOrEmpty()) {
                    Glide.with(mContext).load(R.drawable.studio_face_default)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners((8 * Resources.getSystem().displayMetrics.density).toInt())
                            )
                        )
                        .into(ivPreview)
                } else {
                    Glide.with(mContext).load(magicRecord[item.id])
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners((8 * Resources.getSystem().displayMetrics.density).toInt())
                            )
                        )
                        .into(ivPreview)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FzHolder =
            FzHolder(ItemStudioOptionBinding.inflate(LayoutInflater.from(mContext), parent, false))
    }

    /**
     * Shows each background's bgurl with the same 8 dp rounded crop; clicks are handled by the
     * listener in setupBgList.
     */
    class BgAdapter : FzAdapter<BgPicture>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FzHolder {
            return FzHolder(
                ItemStudioBgBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: FzHolder, position: Int) {
            val item = data[position]
            (holder.binding as ItemStudioBgBinding).let {
                Glide.with(mContext)
                    .load(item.bgurl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners((8 * Resources.getSystem().displayMetrics.density).toInt())
                        )
                    )
                    .into(it.ivPreview)
            }
        }
    }
}
