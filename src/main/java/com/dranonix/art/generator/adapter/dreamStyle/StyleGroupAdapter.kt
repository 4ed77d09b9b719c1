/*
 * Shows one text tab per style group, plus a leading tab for popular styles at position 0, so tab
 * n stands for groups[n - 1]. The selected group is kept by identity, with null meaning the
 * popular tab. setSelectedGroup only redraws and does not call the listener. A tap only calls the
 * listener and does not change the selection, so the owner must call setSelectedGroup to move the
 * highlight.
 */
package com.dranonix.art.generator.adapter.dreamStyle

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch.StyleGroup
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.unidream.ai.drawing.R

/**
 * The strip of style groups over the style pages of DreamStyleChooseDialog: "Popular" first,
 * then each group by its name. The group whose page shows is highlighted; a tap asks for its page.
 * With boldSelected the highlighted tab is also bold.
 */
@SuppressLint("NotifyDataSetChanged")
class StyleGroupAdapter(private val context: Context, private val boldSelected: Boolean) :
    RecyclerView.Adapter<StyleGroupAdapter.TabHolder>() {

    interface OnStyleSelectedListener {
        fun onPopularSelected()
        fun onGroupSelected(styleGroup: StyleGroup)
    }

    private val groups = ArrayList<StyleGroup>()
    /** null: the popular tab. */
    private var selected: StyleGroup? = null
    private var listener: OnStyleSelectedListener? = null

    fun setOnStyleSelectedListener(listener: OnStyleSelectedListener) {
        this.listener = listener
    }

    fun setData(list: List<StyleGroup>?) {
        groups.clear()
        if (list != null) groups.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelectedGroup(group: StyleGroup?) {
        selected = group
        notifyDataSetChanged()
    }

    /**
     * The count is one more than the number of groups because of the popular tab. An empty or null
     * list still leaves that one tab.
     */
    override fun getItemCount(): Int = groups.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
        val tab = TextView(context)
        tab.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(32f))
        tab.gravity = Gravity.CENTER
        tab.setPadding(DisplayUtils.dpToPx(12f), 0, DisplayUtils.dpToPx(12f), 0)
        tab.textSize = 14f
        return TabHolder(tab)
    }

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        val group = if (position == 0) null else groups[position - 1]
        val tab = holder.tab
        // A group tab shows the group's name for the language_key string. If the group has no
        // displayName, or getName returns null, the tab falls back to the popular label, as
        // position 0 does.
        tab.text = group?.displayName?.getName(context.getString(R.string.language_key))
            ?: context.getString(R.string.screens_style_popular)
        // This is reference equality, so a group must be the same instance as the one passed to
        // setSelectedGroup. After setData with new objects, no group tab matches until the
        // selection is set again. With selected null, the popular tab (group null) is the one
        // highlighted.
        val isSelected = group === selected
        tab.isSelected = isSelected
        tab.setTextColor(if (isSelected) 0xFFFFFFFF.toInt() else 0xFF8E8E96.toInt())
        // Bold is applied only when boldSelected is on and this tab is the highlighted one. Other
        // tabs are reset because holders are reused.
        tab.paint.isFakeBoldText = boldSelected && isSelected
        tab.setOnClickListener {
            if (group == null) listener?.onPopularSelected() else listener?.onGroupSelected(group)
        }
    }

    class TabHolder(val tab: TextView) : RecyclerView.ViewHolder(tab)
}
