package com.dranonix.art.generator.adapter.dreamStyle

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch.StyleGroup
import com.dranonix.art.generator.vm.DreamStyleViewModel

/**
 * The pages of DreamStyleChooseDialog: page 0 shows the popular styles (those of the first
 * group), page n the styles of group n - 1. Each page is a grid of style cards that choose the
 * style through the view model. With showSelection the chosen style is marked.
 */
@SuppressLint("NotifyDataSetChanged")
class DreamStylePageAdapter(private val context: Context, private val showSelection: Boolean) :
    RecyclerView.Adapter<DreamStylePageAdapter.VH>() {

    private val groups = ArrayList<StyleGroup>()
    private val pages = ArrayList<List<String>>()
    private var type = 0
    private var viewModel: DreamStyleViewModel? = null
    private var owner: LifecycleOwner? = null

    fun setData(list: List<StyleGroup>?, type: Int) {
        this.type = type
        groups.clear()
        if (list != null) groups.addAll(list)
        refreshCache()
        notifyDataSetChanged()
    }

    fun setViewModel(viewModel: DreamStyleViewModel, lifecycle: Lifecycle) {
        this.viewModel = viewModel
        owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle = lifecycle
        }
        notifyDataSetChanged()
    }

    /** The group a page shows; null for the popular page. */
    fun getItem(position: Int): StyleGroup? = if (position <= 0) null else groups.getOrNull(position - 1)

    /** Takes the style lists of the groups again (they may have changed in place). */
    fun refreshCache() {
        pages.clear()
        if (groups.isNotEmpty()) {
            pages.add(ArrayList(groups[0].styles))
            groups.forEach { pages.add(ArrayList(it.styles)) }
        }
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val list = RecyclerView(context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = GridLayoutManager(context, 3)
        return VH(list)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.refresh(position)
    }

    inner class VH(private val list: RecyclerView) : RecyclerView.ViewHolder(list) {
        private val styles = StyleListAdapter(context, list)

        init {
            list.adapter = styles
        }

        /** Shows the styles of page position again. */
        fun refresh(position: Int) {
            val vm = viewModel
            val lifecycleOwner = owner
            if (vm != null && lifecycleOwner != null) styles.bindViewModel(vm, lifecycleOwner)
            styles.submitStyles(pages.getOrElse(position) { emptyList() }, type, showSelection, true)
        }
    }
}
