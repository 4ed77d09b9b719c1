/*
 * Fills a two-column grid from ArtworkFavoriteManager and rebuilds it in onResume, so favourites
 * changed on other pages show on return. The items list and the selected set are shared by the
 * activity and its inner adapter. A tap in manage mode toggles an artwork in selected, and
 * refreshSelection mirrors that set on the select-all icon, the counter and the delete button.
 * deleteSelected hands the set to the manager, raises refreshFavoriteStateEvent, leaves manage
 * mode and reloads.
 */
package com.dranonix.art.generator.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FavoriteTemplateBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.helper.PosterHelper
import com.dranonix.art.generator.manager.ArtworkFavoriteManager
import com.dranonix.unidream.ai.drawing.R

/**
 * The templates the user marked as favourites (image and text templates), newest list first.
 * Tap opens a template; manage mode selects templates and removes them from the favourites.
 */
class FavoriteTemplateActivity : BaseDialogActivity() {
    private lateinit var binding: FavoriteTemplateBinding
    private val items = mutableListOf<Artwork>()
    /**
     * Membership follows Artwork's equals, since reload keeps only the entries still found in
     * items.
     */
    private val selected = mutableSetOf<Artwork>()
    private var managing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoriteTemplateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleText.setText(R.string.screens_favorites_title)
        binding.backIcon.setOnClickListener { finish() }
        binding.manageIcon.setOnClickListener { setManaging(true) }
        binding.closeNavIcon.setOnClickListener { setManaging(false) }
        binding.selectIcon.setOnClickListener { toggleSelectAll() }
        binding.deleteButton.setOnClickListener { deleteSelected() }
        binding.hintIcon.visibility = View.GONE
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = Adapter()
        // items is still empty here, so this only hides the manage-mode controls; onResume fills
        // the list afterwards.
        setManaging(false)
    }

    override fun onResume() {
        super.onResume()
        reload()
    }

    private fun reload() {
        items.clear()
        // Image-to-image favourites come first, then text-to-image ones, and the grid shows them
        // in this order.
        items.addAll(ArtworkFavoriteManager.INS.getI2iFavoriteArtworkList())
        items.addAll(ArtworkFavoriteManager.INS.getT2iFavoriteArtworkList())
        // Drops any selection whose artwork is no longer a favourite, so the counter and delete
        // never count removed items.
        selected.retainAll(items.toSet())
        binding.noFavoriteItem.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.manageIcon.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding.recyclerView.adapter?.notifyDataSetChanged()
        refreshSelection()
    }

    private fun setManaging(on: Boolean) {
        // Manage mode cannot start on an empty list: with no items, setManaging(true) leaves
        // managing false. Whenever manage mode is off, the selection is cleared.
        managing = on && items.isNotEmpty()
        if (!managing) selected.clear()
        binding.bottomPanel.visibility = if (managing) View.VISIBLE else View.GONE
        binding.bottomPanelBg.visibility = if (managing) View.VISIBLE else View.GONE
        binding.closeNavIcon.visibility = if (managing) View.VISIBLE else View.GONE
        binding.backIcon.visibility = if (managing) View.GONE else View.VISIBLE
        binding.recyclerView.adapter?.notifyDataSetChanged()
        refreshSelection()
    }

    private fun toggleSelectAll() {
        // Select-all toggles: when every item is already selected it clears the set, otherwise it
        // adds all of them. For example, with 3 of 5 selected a tap selects 5, and the next tap
        // selects 0.
        if (selected.size == items.size) selected.clear() else selected.addAll(items)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        refreshSelection()
    }

    private fun refreshSelection() {
        // The icon shows "all selected" only when the list has at least one item, so an empty list
        // never reads as fully selected.
        binding.selectIcon.isSelected = items.isNotEmpty() && selected.size == items.size
        binding.selectText.text = getString(R.string.screens_selected_count, selected.size)
        binding.deleteButton.isEnabled = selected.isNotEmpty()
        binding.deleteIcon.alpha = if (selected.isEmpty()) 0.4f else 1f
    }

    private fun deleteSelected() {
        if (selected.isEmpty()) return
        ArtworkFavoriteManager.INS.removeArtworkFavorite(selected.toList())
        // Raising the event tells other observers of the favourite state to refresh.
        ArtworkFavoriteManager.INS.refreshFavoriteStateEvent.value = true
        // Manage mode ends, which clears the selection, before reload rebuilds the list without
        // the removed artworks.
        setManaging(false)
        reload()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val frame = FrameLayout(parent.context)
            // Cells are square, each half the parent's width for the two columns. Before layout
            // the parent's width is 0, so 400 pixels is used instead.
            val size = parent.width / 2
            frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else 400)
            frame.setPadding(6, 6, 6, 6)
            val thumb = ImageView(parent.context)
            thumb.scaleType = ImageView.ScaleType.CENTER_CROP
            frame.addView(thumb, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return object : RecyclerView.ViewHolder(frame) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val artwork = items[position]
            val frame = holder.itemView as FrameLayout
            val thumb = frame.getChildAt(0) as ImageView
            Glide.with(thumb).load(artwork.thumbUrl).into(thumb)
            // In manage mode, unselected cells are dimmed to 0.6 so that selected ones stand out.
            frame.alpha = if (managing && !selected.contains(artwork)) 0.6f else 1f
            frame.setOnClickListener {
                if (managing) {
                    // remove returns false when the artwork was not selected, and it is then
                    // added, so each tap flips the artwork's state.
                    if (!selected.remove(artwork)) selected.add(artwork)
                    // bindingAdapterPosition is read at click time, so the refresh hits the cell's
                    // current slot even if it has moved since it was bound.
                    notifyItemChanged(holder.bindingAdapterPosition)
                    refreshSelection()
                } else {
                    PosterHelper.openArtwork(this@FavoriteTemplateActivity, artwork)
                }
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FavoriteTemplateActivity::class.java))
        }
    }
}
