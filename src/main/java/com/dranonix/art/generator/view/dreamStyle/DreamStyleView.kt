/*
 * Shows dream styles as a horizontal two-row grid split into style groups, and reports the group
 * the user is looking at through StyleCallback. bind must come first: it supplies the view model
 * and the host whose lifecycle owner the observers and the adapter use. setData fills the flat
 * style list and the group list together. Flat positions map to groups by adding up group sizes.
 * The scroll listener and scrollToStyle use that mapping to decide which group to pass to
 * onStyleChosen.
 */
package com.dranonix.art.generator.view.dreamStyle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dranonix.art.generator.adapter.dreamStyle.StyleListAdapter
import com.dranonix.art.generator.adapter.layoutmanager.CenterGridLayoutManager
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch.StyleGroup
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.DreamStyleViewModel

import app.ui.binding.DreamStylePageBinding

import host.ActivityHost

class DreamStyleView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    val binding: DreamStylePageBinding =
        DreamStylePageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both lateinit fields are set by bind; reading lifecycleOwner or calling scrollToStyle before
     * bind throws UninitializedPropertyAccessException.
     */
    private lateinit var vmBase: DreamStyleViewModel
    private lateinit var vmProvider: ActivityHost
    private var selectedIndex: Int = 0
    /**
     * Groups in display order; their style counts, added in sequence, split the flat styles list
     * into ranges.
     */
    private val styleGroups = mutableListOf<StyleGroup>()
    private val styles = mutableListOf<String>()

    private val adapter: StyleListAdapter = StyleListAdapter(context, binding.rvStyle)
    var cb: StyleCallback? = null

    private lateinit var onScrollStyleListener: RecyclerView.OnScrollListener

    /**
     * onSwitchRequested fires from the more-style button. onStyleChosen receives a 0-based group
     * index and that group.
     */
    interface StyleCallback {
        fun onSwitchRequested()
        fun onStyleChosen(index: Int, group: StyleGroup)
    }

    init {
        setupRecyclerView()
    }

    private val lifecycleOwner: LifecycleOwner get() = vmProvider.lifecycleOwner

    fun scrollToStyle(it: DreamStyleItem) {
        // An index within the 1-based selected group (dreamEditSelectedStyleIdx) becomes a flat list
        // position by adding the sizes of all earlier groups, e.g. sizes 4 and 6, group 2, index 1
        // gives 5; the index findIndexOfStyle gives is a flat position already.
        var nSvText = vmBase.selectedGroupNumber.value!! - 1
        var mSvStyleIndex = if (vmBase.dreamEditSelectedStyleIdx.value != -1)
            vmBase.dreamEditSelectedStyleIdx.value!!
        else findIndexOfStyle(it.stylesId)

        if (vmBase.dreamEditSelectedStyleIdx.value != -1) for (n in 0..<nSvText) {
            mSvStyleIndex += styleGroups[n].styles.size
        }
        // A position that is fully visible in the middle, or off screen, takes the instant jump.
        // Only a partly visible edge position gets the animated scroll.
        if (!isPositionVisible(mSvStyleIndex)) {
            binding.rvStyle.scrollToPosition(mSvStyleIndex)
        } else {
            binding.rvStyle.removeOnScrollListener(onScrollStyleListener)
            binding.rvStyle.smoothScrollToPosition(mSvStyleIndex)
            binding.rvStyle.addOnScrollListener(onScrollStyleListener)
        }
        // A missing style gives -1, which maps to group 0 when that group has styles. A position
        // past the end maps to styleGroups.size, so getOrNull yields null and nothing is reported.
        val groupIdx = groupIndexOfStyle(mSvStyleIndex)
        styleGroups.getOrNull(groupIdx)?.let { group ->
            notifyStyleSelected(groupIdx, group)
        }
    }

    private fun setupRecyclerView() {
        binding.rvStyle.animation = null
        binding.rvStyle.adapter = adapter
        binding.rvStyle.layoutManager = CenterGridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)

        onScrollStyleListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only user drags and their fling settle are reported. Jumps from scrollToPosition
                // run with the state idle, so they change no selection here.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                    || recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING
                ) {
                    // With two groups or fewer, scrolling never changes the reported group.
                    if (styleGroups.size <= 2) return
                    var positionGroup = centerGroupIdx()
                    val lm = recyclerView.layoutManager as CenterGridLayoutManager
                    val lastPosition = lm.findLastCompletelyVisibleItemPosition()
                    // Once the last style is fully on screen, the last group is chosen. The list
                    // end may not let that group reach the center column.
                    if (lastPosition == styles.size - 1) {
                        positionGroup = styleGroups.size - 1
                        notifyStyleSelected(positionGroup, styleGroups.last())
                    } else {
                        if (positionGroup in 0..<styleGroups.size) {
                            notifyStyleSelected(positionGroup, styleGroups[positionGroup])
                        }
                    }
                }
            }
        }
        binding.rvStyle.addOnScrollListener(onScrollStyleListener)

        binding.btnMoreStyle.setOnClickListener { v ->
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            notifyCallbackClick()
        }
    }

    private fun isPositionVisible(scrollToPosition: Int): Boolean {
        val manager = binding.rvStyle.layoutManager as CenterGridLayoutManager
        val firstVisible = manager.findFirstVisibleItemPosition()
        val firstCompleteVisible = manager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = manager.findLastVisibleItemPosition()
        val lastCompleteVisible = manager.findLastCompletelyVisibleItemPosition()
        // The first range covers items partly cut at the start. The second runs from the last
        // fully visible item to the last visible one.
        return scrollToPosition in firstVisible..<firstCompleteVisible
                || scrollToPosition in lastCompleteVisible..lastVisible
    }

    private fun observeViewModels(viewModelProvider: LazyValue<ViewModelProvider>) {
        // This replaces the view model given to bind with the one from the host's factory, and
        // rebinds the adapter to it.
        vmBase = viewModelProvider.get().get(DreamStyleViewModel::class.java)
        adapter.bindViewModel(vmBase, lifecycleOwner)

        vmBase.refreshEvent.observe(lifecycleOwner) { action: Boolean? ->
            when (action) {
                else -> adapter.notifyDataSetChanged()
            }
        }
        AILabViewModelHolder.holder().stateLiveData.observe(lifecycleOwner) { _: Boolean? ->
            adapter.notifyDataSetChanged()
        }
    }

    // First item position of the column after the first visible one (two rows per column).
    private fun dataCenterIndex(): Int {
        val p =
            ((binding.rvStyle.layoutManager as CenterGridLayoutManager)
                .findFirstVisibleItemPosition() / 2 + 1) * 2

        return if (p == 5) p + 1 else p
    }

    // An even center item that closes its group moves the selection to the next group.
    private fun centerGroupIdx(): Int {
        val p = dataCenterIndex()
        val positionGroupPre = groupIndexOfStyle(p - 1)
        val currentGroup = groupIndexOfStyle(p)
        val positionGroupNext = groupIndexOfStyle(p + 1)
        // For example, with group sizes 5 and 3 and p = 4, positions 3 and 4 fall in group 0 and
        // position 5 in group 1, so the result is 1.
        return if (p % 2 == 0 && currentGroup == positionGroupPre && currentGroup != positionGroupNext) positionGroupNext else currentGroup
    }

    private fun groupIndexOfStyle(targetIndex: Int): Int {
        var count = 0
        var groupIndex = 0
        for (styleGroup in styleGroups) {
            // Example with sizes 4 and 6: target 5 fails 5 < 4 and passes 5 < 10, so the result is
            // group 1. Any negative target returns 0 when the first group is not empty.
            if (targetIndex < count + styleGroup.styles.size) {
                return groupIndex
            }
            count += styleGroup.styles.size
            groupIndex++
        }
        // Targets beyond every group return styleGroups.size, which is not a valid index.
        return groupIndex
    }

    private fun findIndexOfStyle(style: String, startIdx: Int = 0): Int {
        return indexOfStyle(style, startIdx)
    }

    private fun indexOfStyle(aimStyle: String, startStyleIndex: Int): Int {
        // Returns the first match at or after startStyleIndex, or -1 when there is none, including
        // when startStyleIndex is at or past the end.
        for (index in startStyleIndex until styles.size) {
            if (aimStyle == styles[index]) return index
        }
        return -1
    }

    private fun notifyCallbackClick() {
        cb?.onSwitchRequested()
    }

    private fun notifyStyleSelected(index: Int, group: StyleGroup) {
        cb?.onStyleChosen(index, group)
    }

    fun bind(selectedIndex: Int, vmBase: DreamStyleViewModel, vmProvider: ActivityHost) {
        this.vmBase = vmBase
        this.vmProvider = vmProvider
        this.selectedIndex = selectedIndex
        // The view model and host must be assigned above before this call, because lifecycleOwner
        // reads vmProvider.
        adapter.bindViewModel(vmBase, lifecycleOwner)
        this.observeViewModels(vmProvider.getViewModelFactory())
    }

    fun refreshAdapter() {
        adapter.refresh()
    }

    fun scrollToIndex(index: Int) {
        val manager = binding.rvStyle.layoutManager as CenterGridLayoutManager
        // An offset of 0 puts the item's column against the start edge, even if it is already
        // visible.
        manager.scrollToPositionWithOffset(index, 0)
    }

    fun setData(styleGroups: List<StyleGroup>?, styleList: List<String>, selectedIndex: Int) {
        this.selectedIndex = selectedIndex
        this.styleGroups.clear()
        if (styleGroups != null) this.styleGroups.addAll(styleGroups)
        this.styles.clear()
        // groupIndexOfStyle reads positions in this list against the group sizes, so styleList
        // should be the groups' styles in group order.
        this.styles.addAll(styleList)
        adapter.submitStyles(styleList, selectedIndex)
    }
}
