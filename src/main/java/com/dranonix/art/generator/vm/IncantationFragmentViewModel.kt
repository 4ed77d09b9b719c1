/*
 * Holds the selection state for a prompt-word picker: loaded groups with their active sections, an
 * ordered list of chosen items, and a weight per item id. Every add, remove and weight change
 * writes into the held list or map directly, then emits a one-shot event with the affected id and
 * asks PromptManager whether the resulting text is already a favorite. restoreSelection records a
 * starting snapshot that isSelectionUnchanged later compares against. Random shuffles come from
 * the shared ShareIncantationViewModel, and snapshot capture publishes a bitmap plus its on-screen
 * bounds.
 */
package com.dranonix.art.generator.vm

import android.graphics.Bitmap
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import livedata.ActionLiveData
import livedata.StateLiveData
import com.dranonix.art.generator.bean.incantation.IncantationGroup
import com.dranonix.art.generator.bean.incantation.IncantationItem
import com.dranonix.art.generator.bean.incantation.IncantationShuffle
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem
import com.dranonix.art.generator.helper.IncantationUtils
import com.dranonix.art.generator.manager.PromptManager
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.RandomUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.unidream.ai.drawing.R
import kotlinx.coroutines.launch

class IncantationFragmentViewModel : ViewModel() {

    // 最近一次截取的快照
    var capturedBitmap: Bitmap? = null
        private set

    /**
     * Limit used by trimToMax and canAddIncantation.
     */
    private val maxSelectedCount = 5

    /** The keyword search is open. */
    val inSearchStateLiveData = StateLiveData(false)

    /** The subscription page was opened from the word-pack offer; on return the offer is checked again. */
    val enterVipAcLiveData = StateLiveData(false)

    val groups = MutableLiveData<List<IncantationGroup>>()
    val selectedGroupId = StateLiveData<String>("")
    val selectedCategoryMap = StateLiveData<MutableMap<String, String>>(mutableMapOf())
    val selectedIncantations = StateLiveData<MutableList<IncantationItem>>(mutableListOf())
    /**
     * Keyed by item id; an id with no entry is read as weight 1 everywhere in this class.
     */
    private val selectedWeights = StateLiveData<MutableMap<String, Float>>(mutableMapOf())
    val expanded = StateLiveData(true)
    val loading = StateLiveData(false)
    val favoriteBtnCanShow = StateLiveData(false)
    val dirty = StateLiveData(false)
    /**
     * Id of the shuffle applied most recently, used so the next random pick avoids repeating it.
     */
    private val lastShuffleId = StateLiveData("")

    val weightEditable = StateLiveData(false)

    /** 初始选择记录 */
    private val initialIncantations = StateLiveData<MutableList<IncantationItem>>(mutableListOf())
    private val initialWeights = StateLiveData<MutableMap<String, Float>>(mutableMapOf())

    /** UI 事件 */
    val indexEvent = ActionLiveData<Int>()
    val groupScrollEvent = ActionLiveData<String>()
    val categoryCountEvent = ActionLiveData<Pair<String, Int>>()
    val itemChangedEvent = ActionLiveData<String>()
    val weightChangedEvent = ActionLiveData<String>()
    val boundsEvent = ActionLiveData<Pair<String, RectF>>()
    val weightItemsEvent = ActionLiveData<List<IncantationWeightItem>>()
    val closeEvent = ActionLiveData<Boolean>()
    val anchorBoundsEvent = ActionLiveData<RectF>()

    // 加载分组数据
    fun loadGroups(newGroups: List<IncantationGroup>) {
        // An empty list leaves the groups, selection and section map exactly as they were.
        if (newGroups.isEmpty()) return
        groups.value = newGroups
        // 默认选中第一个分组
        selectedGroupId.value = newGroups[0].id
        // 初始化每个分组的默认激活子分类（第一个）
        newGroups.forEach { group ->
            if (group.sections.isNotEmpty()) {
                // Groups without sections keep any entry they already had in the map.
                selectedCategoryMap.value[group.id] = group.sections[0].id
            }
        }
        groupScrollEvent.value = selectedGroupId.value
    }

    // 选中某个分组
    fun selectGroup(groupId: String) {
        selectedGroupId.value = groupId
    }

    fun selectCategory(groupId: String, categoryId: String) {
        selectedCategoryMap.value[groupId] = categoryId
        groupScrollEvent.value = groupId
    }

    fun toggleExpanded() {
        expanded.value = !expanded.value
    }

    /** 从已选项恢复选择状态 */
    fun restoreSelection(items: List<IncantationWeightItem>) {
        items.forEach {
            // Passing markDirty false avoids flagging each item; dirty is set once after the loop
            // instead.
            addIncantation(it.incantationItem, markDirty = false)
            initialIncantations.value.add(it.incantationItem)
            initialWeights.value[it.incantationItem.id] = it.weight
            // addIncantation has already stored weight 1, so only other weights need a further
            // write and event.
            if (it.weight != 1f) {
                setWeight(it.incantationItem.id, it.weight, markDirty = false)
            }
        }
        if (items.isNotEmpty()) {
            dirty.value = true
        }
    }

    fun isSelectionUnchanged(): Boolean {
        if (initialIncantations.value.size != selectedIncantations.value.size) return false
        // Order counts: the same items in a different order report a change. The weight compared
        // is each initial item's current weight against its recorded initial weight, with 1
        // assumed where missing.
        for (i in initialIncantations.value.indices) {
            val initialItem = initialIncantations.value[i]
            val initialWeight = selectedWeights.value[initialItem.id] ?: 1f
            if (initialItem != selectedIncantations.value[i]) return false
            if (initialWeight != (initialWeights.value[initialItem.id] ?: 1f)) return false
        }
        return true
    }

    fun isSelected(incantationId: String): Boolean {
        return selectedIncantations.value.any { it.id == incantationId }
    }

    fun canAddIncantation(): Boolean {
        // Returns true only when more than maxSelectedCount items are selected and isVip is not
        // true (false or null); at exactly five it returns false.
        return selectedIncantations.value.size > maxSelectedCount && AILabViewModelHolder.getInstance().isVip.value != true
    }

    fun trimToMax() {
        val list = selectedIncantations.value
        if (list.size > maxSelectedCount) {
            // The tail is copied first because removing items while iterating the live subList
            // view would fail. With seven selected, the items at positions 5 and 6 are removed.
            list.subList(maxSelectedCount, list.size).toList().forEach {
                removeIncantation(it, markDirty = true)
            }
        }
    }

    fun removeIncantation(item: IncantationItem, markDirty: Boolean = false) {
        // Removing an item that is not selected still emits the event and re-runs the favorite
        // check.
        selectedIncantations.value.remove(item)
        selectedWeights.value.remove(item.id)
        itemChangedEvent.value = item.id
        requestFavoriteCheck()
        if (markDirty) dirty.value = true
    }

    fun removeIncantationById(id: String, markDirty: Boolean) {
        val item = selectedIncantations.value.find { it.id == id }
        if (item != null) {
            removeIncantation(item, markDirty)
        }
    }

    fun getWeight(tagId: String): Float {
        return selectedWeights.value[tagId] ?: 1f
    }

    fun applyRandomShuffle() {
        val shuffle = pickRandomShuffle() ?: return
        // Iterates a copy so the list can be emptied while looping.
        selectedIncantations.value.toList().forEach { removeIncantation(it) }
        shuffle.items.forEach { shuffleItem ->
            val item =
                ShareIncantationViewModel.getInstance().findItemById(shuffleItem.id) ?: return@forEach
            addIncantation(item)
            setWeight(item.id, shuffleItem.weight)
        }
        // A freshly shuffled selection counts as not edited.
        dirty.value = false
    }

    private fun pickRandomShuffle(): IncantationShuffle? {
        val shuffles = ShareIncantationViewModel.getInstance().shufflesLiveData.value ?: return null
        if (shuffles.isEmpty()) return null

        val maxAttempts = 10
        var randomIndex = RandomUtils.randomInt(0, shuffles.size - 1)

        // Up to ten draws try to find a shuffle other than the last one. If all ten match, the
        // index drawn after the final attempt is used anyway, so a list whose only entry was just
        // applied still returns it.
        repeat(maxAttempts) {
            val newShuffle = shuffles[randomIndex]
            if (lastShuffleId.value != newShuffle.id) {
                lastShuffleId.value = newShuffle.id
                return newShuffle
            }
            randomIndex = RandomUtils.randomInt(0, shuffles.size - 1)
        }

        val shuffle = shuffles[randomIndex]
        lastShuffleId.value = shuffle.id
        return shuffle
    }

    fun decreaseWeight(tagId: String) {
        val current = getWeight(tagId)
        // Weights step down by 0.1 and stop once at or below 0.6; for example 0.7 is lowered to
        // about 0.6, after which further calls do nothing.
        if (current <= 0.6f) return
        setWeight(tagId, current - 0.1f, markDirty = true)
    }

    fun moveIncantation(fromPosition: Int, toPosition: Int) {
        // toPosition is an index into the list after the removal. No event, favorite check or
        // dirty flag follows a move.
        val item  = selectedIncantations.value.removeAt(fromPosition)
        selectedIncantations.value.add(toPosition, item)
    }

    fun captureSnapshot(view: View) {
        try {
            // Captured at scale 1.0; the bounds below use the view's screen position and its
            // unscaled width and height.
            val bitmap = BitmapUtils.captureView(view, 1.0f)
            if (BitmapUtils.isValid(bitmap)) {
                val loc = IntArray(2)
                view.getLocationOnScreen(loc)
                capturedBitmap = bitmap
                anchorBoundsEvent.value = RectF(
                    loc[0].toFloat(),
                    loc[1].toFloat(),
                    (loc[0] + view.width).toFloat(),
                    (loc[1] + view.height).toFloat()
                )
            }
        } catch (_: Exception) {
            // 截图失败时忽略
        }
    }

    fun increaseWeight(tagId: String) {
        val current = getWeight(tagId)
        // Mirror of decreaseWeight: steps of 0.1, with no change once the weight reaches 1.5 or
        // more.
        if (current >= 1.5f) return
        setWeight(tagId, current + 0.1f, markDirty = true)
    }

    fun addIncantation(item: IncantationItem, markDirty: Boolean = false) {
        // No duplicate check is made here; each add also resets the item's weight to 1.
        selectedIncantations.value.add(item)
        selectedWeights.value[item.id] = 1f
        itemChangedEvent.value = item.id
        requestFavoriteCheck()
        if (markDirty) dirty.value = true
    }

    // ⭐ setWeight 直接做：写入 + emit weightChangedEvent + 内部请求 FavoriteCheck + markDirty
    fun setWeight(tagId: String, weight: Float, markDirty: Boolean = false) {
        // Writes for any id, whether or not that item is selected.
        selectedWeights.value[tagId] = weight
        weightChangedEvent.value = tagId
        requestFavoriteCheck()  // ⭐ 权重变化也要重新判收藏
        if (markDirty) dirty.value = true
    }

    /**
     * Returns a new list, so callers cannot change the selection through it.
     */
    fun copySelectedIncantations(): List<IncantationItem> = selectedIncantations.value.toList()

    private fun requestFavoriteCheck() {
        val selectedTags = IncantationUtils.buildIncantationText(selectedIncantations.value, selectedWeights.value)
        // With nothing selected the text is empty, so the favorite button is hidden without asking
        // PromptManager.
        if (TextUtils.isEmpty(selectedTags)) {
            favoriteBtnCanShow.value = false
        } else {
            PromptManager.getInstance().checkFavorite(selectedTags) { isFav ->
                viewModelScope.launch {
                    favoriteBtnCanShow.value = !isFav
                }
            }
        }
    }

    fun saveFavorite() {
        val tags = IncantationUtils.buildIncantationText(selectedIncantations.value, selectedWeights.value)
        // The result of addFavorite is ignored; the toast and hidden button follow immediately.
        PromptManager.getInstance().addFavorite(tags) { }
        ToastUtils.show(R.string.generator_new_favorite_add)
        favoriteBtnCanShow.value = false
    }

    fun buildWeightItems() {
        // Pairs each selected item with its weight in selection order, using 1 where no weight is
        // stored, and sends the list as a single event.
        val list = mutableListOf<IncantationWeightItem>()
        selectedIncantations.value.forEach { item ->
            val weight = selectedWeights.value[item.id] ?: 1f
            list.add(IncantationWeightItem(item, weight))
        }
        weightItemsEvent.value = list
    }
}
