/*
 * Shows a flowing list of tags and a three-column grid of images for the chosen tag, loaded page
 * by page. At start, refreshLabel fetches the tags, marks the first one and calls onSelectTag.
 * onSelectTag stores targetTag and calls refreshEmo, which reloads the grid from page 1. Tapping
 * another tag repeats that path, and reaching the end of the grid calls loadMoreEmo to append the
 * next page. emoPage and targetTag are shared by these loads, and tapping an image opens
 * MemeDetailActivity with that item's fields.
 */
package com.welsatec.mitofun.ui.studio

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.base.FzAdapter
import com.welsatec.mitofun.base.FzHolder
import com.welsatec.mitofun.databinding.EmoImgItemBinding
import com.welsatec.mitofun.databinding.EmoTagItemBinding
import com.welsatec.mitofun.databinding.MemeActivityBinding
import com.welsatec.mitofun.repo.Emo
import com.welsatec.mitofun.repo.EmoTag
import com.welsatec.mitofun.repo.repo
import com.welsatec.mitofun.widget.LabelAnimator
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import yuluyao.frog.Divider
import yuluyao.frog.touch.OnItemClickListener

class MemeActivity : BaseActivity() {

    override val binding by lazy { MemeActivityBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Next page number to request. refreshEmo sets it to 1 and its request moves it to 2, so the
     * first load-more asks for page 2.
     */
    private var emoPage = 1

    // 记录当前选中的标签，并用文字颜色和 selected 状态高亮显示
    class TagAdapter: FzAdapter<EmoTag>() {
        /**
         * Position of the highlighted tag. Nothing here checks it against data's size.
         */
        var currentIndex = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FzHolder {
            return FzHolder(EmoTagItemBinding.inflate(LayoutInflater.from(mContext), parent, false))
        }

        override fun onBindViewHolder(holder: FzHolder, position: Int) {
            val binding = holder.binding as EmoTagItemBinding
            binding.tv.text = data[position].label
            // Both branches set the colour and the selected state, because a recycled holder may
            // still show another row's highlight.
            if (currentIndex == position) {
                binding.tv.setTextColor(Color.parseColor("#FFFFFFFF"))
                binding.tv.isSelected = true
            } else {
                binding.tv.setTextColor(Color.parseColor("#FF4B535F"))
                binding.tv.isSelected = false
            }
        }

    }
    class EmoAdapter : FzAdapter<Emo>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FzHolder {
            return FzHolder(EmoImgItemBinding.inflate(LayoutInflater.from(mContext), parent, false))
        }

        override fun onBindViewHolder(holder: FzHolder, position: Int) {
            val emo = data[position]
            val binding = holder.binding as EmoImgItemBinding
            // Glide replaces any earlier load bound to the same recycled ImageView, so a reused
            // cell shows only its new picture.
            Glide.with(mContext).load(emo.picUrl).into(binding.img)
        }
    }
    private val tagAdapter = TagAdapter()
    private val emoAdapter = EmoAdapter()

    /**
     * Set only by onSelectTag. It stays null until a tag list has arrived, and the loads below
     * read it with !!.
     */
    private var targetTag: EmoTag? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.rvTag.let { rvTag ->
            rvTag.itemAnimator = LabelAnimator()
            rvTag.layoutManager = FlowLayoutManager().apply {
                setAutoMeasureEnabled(true)
                setAlignment(Alignment.LEFT)
            }
            rvTag.addOnItemTouchListener(object: OnItemClickListener() {
                override fun onItemClicked(position: Int) {
                    val current = tagAdapter.currentIndex
                    // Tapping the tag that is already highlighted does nothing. Otherwise both the
                    // old and new rows are re-bound so the highlight moves, and then the grid
                    // reloads for the new tag.
                    if (position != current) {
                        tagAdapter.currentIndex = position
                        tagAdapter.notifyItemChanged(current)
                        tagAdapter.notifyItemChanged(position)
                        onSelectTag(position)
                    }
                }
            })
            rvTag.adapter = tagAdapter
        }
        binding.rvEmo.let { rvEmo ->
            rvEmo.itemAnimator = LabelAnimator()
            rvEmo.layoutManager = GridLayoutManager(this, 3)
            rvEmo.addItemDecoration(Divider(8f))
            rvEmo.adapter = emoAdapter
            rvEmo.addOnItemTouchListener(object: OnItemClickListener() {
                override fun onItemClicked(position: Int) {
                    // The extras carry the item's picUrl, labelId and id, as well as the whole
                    // Emo.
                    val emo = emoAdapter.data[position]
                    startActivity(Intent(this@MemeActivity, MemeDetailActivity::class.java).apply {
                        putExtra("picUrl", emo.picUrl)
                        putExtra("labelId", emo.labelId)
                        putExtra("memeId", emo.id)
                        putExtra("emo", emo)
                    })
                }
            })
        }
        // Pull-to-refresh is off, so the grid only grows through load-more. Load-more is also not
        // offered while the items don't fill the view.
        binding.refreshLayout.let {
            it.setEnableRefresh(false)
            it.setOnLoadMoreListener {
                loadMoreEmo()
            }
            it.setEnableLoadMoreWhenContentNotFull(false)
        }
        // Reloading the tags also resets the selection to the first tag and reloads its grid.
        binding.btnRefreshTag.setOnClickListener {
            refreshLabel()
        }
        refreshLabel()
    }

    private fun refreshLabel() {
        fetch({
            repo.getLabel(1)
        }, success = { tags ->
            if (tags.code != 0) {
                binding.refreshLayout.finishRefresh(false)
                return@fetch
            }
            val oldSize = tagAdapter.data.size
            tagAdapter.data.clear()
            tagAdapter.notifyItemRangeRemoved(0, oldSize)
            if (tags.data.isNullOrEmpty()) {
                binding.refreshLayout.finishRefreshWithNoMoreData()
                return@fetch
            }
            binding.refreshLayout.finishRefresh(true)
            tagAdapter.data.addAll(tags.data).also {
                tagAdapter.currentIndex = 0 // when load new, currentIndex should set to 0
                tagAdapter.notifyItemRangeInserted(0, tagAdapter.data.size)
                onSelectTag(0)
            }
        })
    }

    private fun onSelectTag(tagPosition: Int) {
        val tag = tagAdapter.data[tagPosition]
        targetTag = tag
        refreshEmo()
    }

    /**
     * The grid is replaced, not appended. A non-zero code keeps the old items, and an empty page
     * clears the grid and marks that there is no more data.
     */
    private fun refreshEmo() {
        emoPage = 1
        fetch({
            // The request reads targetTag at the time it is built, so it uses the tag that
            // onSelectTag has just stored.
            repo.getMeme(emoPage++, targetTag!!.id)
        }, success = { emos ->
            if (emos.code != 0) {
                binding.refreshLayout.finishLoadMore(false)
                return@fetch
            }
            val oldSize = emoAdapter.data.size
            emoAdapter.data.clear()
            emoAdapter.notifyItemRangeRemoved(0, oldSize)
            if (emos.data.isNullOrEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                return@fetch
            }
            // The new list may have more pages, whatever the previous one had.
            binding.refreshLayout.setNoMoreData(false)
            binding.refreshLayout.finishLoadMore(true)
            emoAdapter.data.addAll(emos.data).also {
                emoAdapter.notifyItemRangeInserted(0, emoAdapter.data.size)
            }
        })
    }

    /**
     * Appends the next page of targetTag's images to the grid.
     */
    private fun loadMoreEmo() {
        // A page that comes back after another tag was chosen is the old tag's: it is dropped.
        val tag = targetTag
        fetch({
            // emoPage advances as soon as the request is built; a failed page steps it back, so
            // the next load-more asks for that page again.
            repo.getMeme(emoPage++, tag!!.id)
        }, success = { emos ->
            if (tag !== targetTag) return@fetch
            if (emos.code != 0) {
                emoPage--
                binding.refreshLayout.finishLoadMore(false)
                return@fetch
            }
            if (emos.data.isNullOrEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                return@fetch
            }
            binding.refreshLayout.finishLoadMore(true)
            val preSize = emoAdapter.data.size
            val curSize = emos.data.size
            emoAdapter.data.addAll(emos.data).also {
                emoAdapter.notifyItemRangeInserted(preSize, curSize)
            }
        })
    }

}
