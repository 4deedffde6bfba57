/*
 * Lets the user pick food photos, sends each one for recognition and shows the stored result for
 * the chosen photo, with the option to save that preview as an image. foodHelper holds the
 * persisted list, the adapter mirrors it in a horizontal strip that always ends with an add tile,
 * and adapter.currentIndex marks the photo whose details the preview shows. A picked photo is
 * inserted, selected, then handed to readyGo, whose coroutine moves the food through its status
 * values. Each change is written through foodHelper and redrawn only if that food is still
 * selected. Running jobs are kept by food id so deleting rows can cancel them.
 */
package com.welsatec.mitofun.ui.studio

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.mitofun.R
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.base.FzAdapter
import com.welsatec.mitofun.base.FzHolder
import com.welsatec.mitofun.base.onSingleClick
import com.welsatec.mitofun.config.AliOss
import com.welsatec.mitofun.config.GlideEngine
import com.welsatec.mitofun.databinding.FoodActivityBinding
import com.welsatec.mitofun.databinding.FoodOptItemBinding
import com.welsatec.mitofun.repo.FoodReco
import com.welsatec.mitofun.repo.repo
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import yuluyao.frog.Divider
import yuluyao.frog.touch.OnItemInterceptClickListener
import yuluyao.frog.touch.OnItemLongClickListener
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FoodActivity : BaseActivity() {

    override val binding by lazy { FoodActivityBinding.inflate(LayoutInflater.from(this)) }

    val foodHelper by lazy { FoodHelper(this) }

    /**
     * Recognition coroutines keyed by food id; delete and delete-all cancel entries from here.
     */
    private val jobs = hashMapOf<Long, Job>()

    val adapter = FoodAdapter()

    class FoodAdapter : FzAdapter<Food>() {

        // Index of the selected row, or -1 when nothing is selected.
        var currentIndex = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FzHolder {
            return FzHolder(FoodOptItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: FzHolder, position: Int) {
            val item = data[position]
            val binding = holder.binding as FoodOptItemBinding
            // The tail item is the add tile, so it shows the add icon instead of a photo.
            if (!item.isTail) {
                Glide.with(holder.itemView.context)
                    .load(item.localPath)
                    .transform(MultiTransformation(CenterCrop()))
                    .into(binding.pic)
            }
            else {
                Glide.with(holder.itemView.context)
                    .load(R.drawable.ic_food_add)
                    .into(binding.pic)
            }
            // The face marker appears only on the selected row and never on the tail, even if
            // currentIndex points at it.
            if (currentIndex == position && !item.isTail) binding.face.visibility = View.VISIBLE
            else binding.face.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rvOptions.addItemDecoration(Divider(12f))
        binding.rvOptions.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvOptions.adapter = adapter
        // 长按弹出删除菜单
        binding.rvOptions.addOnItemTouchListener(object : OnItemLongClickListener() {
            override fun onItemClicked(position: Int) {
                val item = adapter.data[position]
                if (item.isTail) return

                // Anchored to the pressed row's view; the tail returned above, so only real foods
                // get the menu.
                val popupMenu = PopupMenu(this@FoodActivity, binding.rvOptions.findViewHolderForAdapterPosition(position)?.itemView)
                popupMenu.menuInflater.inflate(R.menu.food, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(object :PopupMenu.OnMenuItemClickListener{
                    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
                        return when(menuItem?.itemId){
                            R.id.food_delete_all -> {
                                foodHelper.deleteAllItems()
                                // Cancel every running recognition so none writes a status for a
                                // removed food afterwards.
                                jobs.values.forEach { it.cancel() }
                                adapter.data.clear()
                                // Restore the tail so the strip keeps its add tile; the -1 index
                                // then hides the preview.
                                adapter.data.add(Food(isTail = true))
                                adapter.currentIndex = -1
                                adapter.notifyDataSetChanged()
                                onSelectChange(adapter.currentIndex)
                                invalidateFoodEmptyView()
                                true
                            }
                            R.id.food_delete -> {
                                foodHelper.deleteItem(item.id)
                                jobs[item.id]?.cancel()
                                // Shift the selection when the removed row is at or before it. The
                                // size check runs before removal, so it counts the deleted food
                                // and the tail. With foods A, B and the tail, current 0 and A
                                // deleted, the index drops to -1, size 3 > 2 brings it back to 0,
                                // and B is selected. With A alone, size is 2 and the index stays
                                // -1, hiding the preview.
                                if (position <= adapter.currentIndex) {
                                    adapter.currentIndex --
                                    if (adapter.currentIndex < 0 && adapter.data.size > 2) adapter.currentIndex ++
                                }
                                adapter.data.remove(item)
                                adapter.notifyDataSetChanged()
                                onSelectChange(adapter.currentIndex)
                                invalidateFoodEmptyView()
                                true
                            }
                            else -> false
                        }
                    }
                })
                popupMenu.show()
            }
        })
        binding.rvOptions.addOnItemTouchListener(object : OnItemInterceptClickListener(){
            override fun onItemClicked(position: Int): Boolean {
                val item = adapter.data[position]
                val oldIndex = adapter.currentIndex
                // Tapping the tail opens the photo picker; tapping the already selected food does
                // nothing.
                if (item.isTail) picPhoto()
                else if (position != oldIndex) onSelectChange(position)
                return false
            }
        })
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnSave.onSingleClick { savePicture() }
        binding.btnForEmpty.setOnClickListener { picPhoto() }
        refreshFoodList()
    }

    /**
     * Reloads foods from foodHelper, appends the tail and selects the first food, or hides the
     * preview when there is none.
     */
    private fun refreshFoodList() {
        val foods = foodHelper.foodHistory()
        adapter.data.clear()
        adapter.data.addAll(foods)
        adapter.data.add(Food(isTail = true))
        adapter.notifyDataSetChanged()
        invalidateFoodEmptyView()
        if (foods.size > 0) onSelectChange(0)
        else onSelectChange(-1)
    }

    /**
     * A negative position only hides the preview and leaves currentIndex untouched, so callers
     * that clear the selection set it themselves first.
     */
    fun onSelectChange(position: Int) {
        if (position < 0) {
            binding.layoutPreview.visibility = View.INVISIBLE
            return
        }
        binding.layoutPreview.visibility = View.VISIBLE
        adapter.currentIndex = position
        adapter.notifyDataSetChanged()
        val food = adapter.data[position]
        showFoodInfo(food)
    }

    /**
     * Status codes: 0 image processing, 1 recognizing, 2 recognized, 3 failed. Only status 2 reads
     * the parsed list, whose first entry is taken as the top match.
     */
    private fun showFoodInfo(food: Food) {
        if (!food.isTail) {
            binding.layoutFoodInfo.visibility = View.VISIBLE
            Glide.with(this).load(food.localPath).into(binding.ivFood)
            val foodArray: ArrayList<FoodReco.Item> = Gson().fromJson(food.foodInfo, object : TypeToken<ArrayList<FoodReco.Item>>() {}.type)
            binding.tvCategory.text = when(food.status){
                0 -> "图片处理中..."
                1 -> "正在识别..."
                // The "other" category is shown as unknown.
                2 -> if (foodArray[0].category == "其他类") "未知" else foodArray[0].category
                3 -> "识别失败!"
                else -> ""
            }
            binding.tvCalorie.text = when(food.status){
                0 -> "图片处理中..."
                1 -> "正在识别..."
                2 -> if (foodArray[0].calorie != "UNKNOWN") foodArray[0].calorie else "未知"
                3 -> "识别失败!"
                else -> ""
            }
        } else binding.layoutFoodInfo.visibility = View.INVISIBLE
    }

    private fun picPhoto() {
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
            .setPuzzleMenu(false)
            .setCleanMenu(false)
            .start(object : SelectCallback(){
                override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                    photos?.let {
                        // Only the first selected photo is used; insertFood supplies the id that
                        // later updates and the jobs map rely on.
                        val id = foodHelper.insertFood(photos[0].path)
                        val food = Food(id = id, localPath = photos[0].path)

                        // Inserting at one before the item count keeps the tail last: with two
                        // foods and the tail, the new food takes index 2 and the tail moves to 3.
                        val addPos = adapter.itemCount - 1
                        adapter.data.add(addPos, food)
                        invalidateFoodEmptyView()
                        onSelectChange(addPos)

                        readyGo(food)
                    }
                }

                override fun onCancel() { }
            })
    }

    /**
     * Runs on lifecycleScope, so the coroutine is cancelled when the activity is destroyed. Every
     * status change is persisted first and then shown through invalidateFoodInfo, which skips the
     * redraw when another row is selected.
     */
    private fun readyGo(food: Food) {
        val job = lifecycleScope.launch {
            // 1 准备图片
            val compose = AliOss.superCompose(food.localPath)
            if (compose == null) {
                // the picture could not be prepared: the recognition fails
                food.status = 3
                foodHelper.updateItem(food)
                invalidateFoodInfo(food)
            }
            compose?.let {
                // 2 开始识别
                food.status = 1
                foodHelper.updateItem(food)
                invalidateFoodInfo(food)
                // fetch is given the request, an error block and a result block; a non-zero code
                // also counts as failure and shows result.message in a toast.
                fetch({ repo.recognizeFood(compose) }, {
                    // error
                    food.status = 3
                    foodHelper.updateItem(food)
                    invalidateFoodInfo(food)
                }, { result->
                    if (result.code == 0) {
                        // The top matches are stored as JSON in foodInfo, which showFoodInfo
                        // parses back.
                        val foodInfo = Gson().toJson(result.data!!.topFives)
                        // success
                        food.foodInfo = foodInfo
                        food.status = 2
                        foodHelper.updateItem(food)
                        invalidateFoodInfo(food)
                    }
                    else {
                        toast(result.message)
                        food.status = 3
                        foodHelper.updateItem(food)
                        invalidateFoodInfo(food)
                    }
                })
            }
        }
        // Stored after launch returns; a later job for the same id would replace this entry.
        jobs[food.id] = job
    }

    /**
     * More than one item means at least one food besides the tail, so the empty-state button is
     * hidden.
     */
    private fun invalidateFoodEmptyView() {
        if (adapter.data.size > 1) binding.btnForEmpty.visibility = View.INVISIBLE
        else binding.btnForEmpty.visibility = View.VISIBLE
    }

    /**
     * Compares by id against the selected row, so updates for unselected foods are persisted but
     * not drawn.
     */
    private fun invalidateFoodInfo(food: Food) {
        if (adapter.data[adapter.currentIndex].id == food.id) {
            showFoodInfo(food)
        }
    }

    /**
     * Renders the preview layout to a bitmap and saves it into the public DCIM directory with the
     * "mito_" prefix, reporting the outcome in a toast.
     */
    private fun savePicture() {
        val bitmap = EasyPhotos.createBitmapFromView(binding.layoutPreview)
        EasyPhotos.saveBitmapToDir(this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path, "mito_", bitmap, true, object : SaveBitmapCallBack {
            override fun onSuccess(file: File?) {
                toast("保存成功")
            }

            override fun onIOFailed(exception: IOException?) {
                toast("onIOFailed")
            }

            override fun onCreateDirFailed() {
                toast("onCreateDirFailed")
            }
        })
    }
}
