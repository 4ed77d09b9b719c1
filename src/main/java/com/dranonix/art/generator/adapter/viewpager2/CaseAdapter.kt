package com.dranonix.art.generator.adapter.viewpager2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CaseItemBinding
import assets.AssetPaths
import com.bumptech.glide.Glide

/**
 * Looping pager of example pictures. With items a..c the pages are c a b c a: page 0 and the last
 * page repeat the ends, so a pager parked there can jump to their twins without animation.
 */
@SuppressLint("NotifyDataSetChanged")
class CaseAdapter : RecyclerView.Adapter<CaseAdapter.CaseViewHolder>() {

    data class ExampleItem(
        val title: String?,
        val imageName: String
    )

    private val items = mutableListOf<ExampleItem>()

    fun setItems(list: List<ExampleItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Pages in the pager: the items plus one copy at each end (none for an empty list). */
    fun getRealCount(): Int = if (items.isEmpty()) 0 else items.size + 2

    /** The item index a page shows. */
    fun getRealPosition(page: Int): Int {
        if (items.isEmpty()) return 0
        return ((page - 1) % items.size + items.size) % items.size
    }

    /** The page that shows an item first. */
    fun getPagePosition(index: Int): Int = index + 1

    override fun getItemCount(): Int = getRealCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseViewHolder =
        CaseViewHolder(CaseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CaseViewHolder, position: Int) {
        holder.bind(items[getRealPosition(position)])
    }

    class CaseViewHolder(private val binding: CaseItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ExampleItem) {
            if (item.title != null) {
                binding.titleText.text = item.title
                binding.titleText.visibility = View.VISIBLE
            } else {
                binding.titleText.visibility = View.GONE
            }
            Glide.with(binding.bannerImage).load(AssetPaths.resolve("thumbnail/${item.imageName}")).into(binding.bannerImage)
        }
    }
}
