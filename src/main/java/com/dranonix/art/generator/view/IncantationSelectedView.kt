/*
 * Shows the keywords picked in the incantation panel and wires its buttons to the shared
 * IncantationFragmentViewModel. The view is inert until bind is called. bind takes the view model
 * from the given provider, attaches an adapter with drag-to-reorder, and observes the view model's
 * events. Every item-change event runs refresh, which reloads the list, the empty state, the count
 * and the subscription badge from the view model.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IncantationSelectedBinding
import com.dranonix.art.generator.adapter.incatation.IncantationListAdapter
import com.dranonix.art.generator.adapter.incatation.ItemDragCallback
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.IncantationFragmentViewModel
import com.dranonix.unidream.ai.drawing.R

/**
 * The keywords picked in the incantation panel (IncantationFragment): a row that can be dragged
 * into a new order and folded, their count, the buttons that add them to the prompt, shuffle a
 * ready mix and save them as a favourite.
 */
class IncantationSelectedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = IncantationSelectedBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The horizontal list is built in code and hosted inside flRecyclerView, so folding that
     * container hides the list as well.
     */
    private val recyclerView = RecyclerView(context)
    private var viewModel: IncantationFragmentViewModel? = null
    private var adapter: IncantationListAdapter? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.flRecyclerView.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding.tvAddPrompt.setText(R.string.editor_incantation_add_prompt)
        binding.tvShuffle.setText(R.string.editor_incantation_shuffle)
    }

    fun bind(provider: ViewModelProvider, owner: LifecycleOwner) {
        // Getting the view model from the caller's provider shares the same instance with anything
        // else using that provider.
        val vm = provider[IncantationFragmentViewModel::class.java]
        viewModel = vm
        val listAdapter = IncantationListAdapter(context, provider)
        adapter = listAdapter
        recyclerView.adapter = listAdapter
        // The helper attached here lets items be dragged into a new order; how it moves items is
        // decided by ItemDragCallback.
        ItemTouchHelper(ItemDragCallback(listAdapter)).attachToRecyclerView(recyclerView)

        vm.itemChangedEvent.observe(owner) { refresh() }
        // Folding hides both the selected container and the list row, and the fold arrow's
        // selected state follows the expanded flag.
        vm.expanded.observe(owner) { expanded ->
            binding.rlSelectedContainer.visibility = if (expanded) View.VISIBLE else View.GONE
            binding.flRecyclerView.visibility = if (expanded) View.VISIBLE else View.GONE
            binding.ivSelectFold.isSelected = expanded
        }
        vm.favoriteBtnCanShow.observe(owner) { binding.ivFavorite.visibility = if (it) View.VISIBLE else View.GONE }
        binding.ivSelectFold.setOnClickListener { vm.toggleExpanded() }
        binding.ivFavorite.setOnClickListener { vm.saveFavorite() }
        binding.clAddPrompt.setOnClickListener { vm.buildWeightItems() }
        binding.tvAddPrompt.setOnClickListener { vm.buildWeightItems() }
        binding.clRandomDraw.setOnClickListener { vm.applyRandomShuffle() }
        binding.ivShuffle.setOnClickListener { vm.applyRandomShuffle() }
        // This fills the view straight away, without waiting for the first item-change event.
        refresh()
    }

    private fun refresh() {
        // Before bind has run there is no view model, and nothing is refreshed.
        val vm = viewModel ?: return
        val items = vm.copySelectedIncantations()
        adapter?.setItems(items)
        binding.rlEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // The string gets the picked count and the free limit; with 3 keywords picked, it is given
        // 3 and 5.
        binding.tvSelectedTagCount.text = context.getString(R.string.editor_incantation_count, items.size, MAX_FREE)
        // The badge shows only past the free limit and when the shared VIP flag is not true. Six
        // picks by a user whose flag is false or unset show it; five picks never do.
        binding.ivVip.visibility =
            if (items.size > MAX_FREE && AILabViewModelHolder.getInstance().isVip.value != true) View.VISIBLE else View.GONE
    }

    /** Where on screen a picked keyword flies to: the middle of the picked row. */
    fun getTargetPoint(): PointF {
        val location = IntArray(2)
        binding.flRecyclerView.getLocationOnScreen(location)
        // The centre of the list row in screen coordinates: a row at (0, 1200) that is 1080x120
        // gives (540, 1260). Before layout, the size is 0 and this is the row's top-left corner.
        return PointF(location[0] + binding.flRecyclerView.width / 2f, location[1] + binding.flRecyclerView.height / 2f)
    }

    private companion object {
        /** Keywords a user who does not subscribe may pick (IncantationFragmentViewModel). */
        const val MAX_FREE = 5
    }
}
