/*
 * Shows the user's favorite dream styles in a horizontal list, with a "more" button, and a tip in
 * their place when no style is favorited. `bind` must run first: it stores the view models and
 * host, sets up the adapter and calls `reloadStyles`. `reloadStyles` reads the favorites from
 * `DreamStyleFavoriteManager`, choosing the set by whether `type` is 1. It then picks a layout
 * manager, submits the ids and updates visibility. Taps on the more button are debounced and
 * forwarded to `cb`.
 */
package com.dranonix.art.generator.view.dreamStyle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.DreamStyleFavoriteBinding
import com.dranonix.art.generator.adapter.dreamStyle.StyleListAdapter
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.manager.DreamStyleFavoriteManager
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.vm.AiEditViewModel
import com.dranonix.art.generator.vm.DreamStyleViewModel
import host.ActivityHost

class DreamStyleListView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    RelativeLayout(context, attrs, defStyle) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view. It must
     * be declared before `adapter`, whose initializer reads `binding.rvStyle`, because property
     * initializers run in order.
     */
    val binding: DreamStyleFavoriteBinding = DreamStyleFavoriteBinding.inflate(LayoutInflater.from(getContext()), this, true)
    private lateinit var viewModel: DreamStyleViewModel
    private lateinit var styleViewModel: AiEditViewModel
    private lateinit var vmProvider: ActivityHost
    /**
     * Only the value 1 makes `getFavoriteStyles` receive true; 0 and every other value pass false.
     * It stays 0 until `bind`.
     */
    private var type = 0
    var cb: OnConfirmListener? = null
    /**
     * Rebuilt from the favorites on each `reloadStyles`; its size drives both the layout manager
     * choice and the visibility state.
     */
    private val styleIds: MutableList<String> = ArrayList()
    private val adapter = StyleListAdapter(context, binding.rvStyle)

    constructor(context: Context) : this(context, null, 0)

    init {
        binding.rvStyle.adapter = adapter
        binding.btnMoreStyle.setOnClickListener { this.onClick(it) }
    }

    private fun onClick(view: View) {
        // Taps that `ClickUtils` reports as too fast are dropped without notifying `cb`.
        if (ClickUtils.isFastClick()) {
            return
        }
        notifyConfirm()
    }

    private fun notifyConfirm() {
        cb?.onConfirm()
    }

    /**
     * An empty list shows only the tip; a non-empty one shows the list and button and hides the
     * tip. INVISIBLE keeps the layout space reserved in both states.
     */
    private fun updateVisibility() {
        binding.rvStyle.visibility = if (styleIds.size == 0) {
            INVISIBLE
        } else {
            VISIBLE
        }
        binding.btnMoreStyle.visibility = if (styleIds.size == 0) {
            INVISIBLE
        } else {
            VISIBLE
        }
        binding.clAddFavoriteTip.visibility = if (styleIds.size == 0) {
            VISIBLE
        } else {
            INVISIBLE
        }
    }

    /**
     * Reads the lateinit `vmProvider`, so using it before `bind` throws
     * UninitializedPropertyAccessException.
     */
    private val lifecycleOwner: LifecycleOwner
        get() {
            return vmProvider.lifecycleOwner
        }

    /**
     * Scrolls to the index of the first favorite with the same `stylesId`; with no match the list
     * is left where it is.
     */
    fun scrollToStyle(dreamStyleItem: DreamStyleItem) {
        val favoriteStyles = DreamStyleFavoriteManager.getInstance().getFavoriteStyles(type == 1)
        for ((index, styleItem) in favoriteStyles.withIndex()) {
            if (dreamStyleItem.stylesId == styleItem.stylesId) {
                // 找到了，滚动到对应的位置
                binding.rvStyle.scrollToPosition(index)
                break
            }
        }
    }

    fun bind(type: Int, vmBase: DreamStyleViewModel, vmProvider: ActivityHost) {
        viewModel = vmBase
        styleViewModel = vmProvider.getViewModelFactory().value.get(AiEditViewModel::class.java)
        this.vmProvider = vmProvider
        this.type = type
        // Runs after `vmProvider` is assigned, because the `lifecycleOwner` getter reads it.
        adapter.setup(viewModel, lifecycleOwner)
        reloadStyles()
    }

    fun reloadStyles() {
        styleIds.clear()
        val favoriteStyles = DreamStyleFavoriteManager.getInstance().getFavoriteStyles(type == 1)
        styleIds.addAll(favoriteStyles.map { it.stylesId })
        // Three or fewer favorites fit one horizontal row; four or more use a two-row horizontal
        // grid, so for example 6 items form 3 columns.
        if (styleIds.size <= 3) {
            binding.rvStyle.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        } else {
            binding.rvStyle.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
        }
        adapter.submitStyles(styleIds, type, true, false)
        updateVisibility()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
