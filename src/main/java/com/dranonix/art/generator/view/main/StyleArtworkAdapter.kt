/*
 * Lists style templates, given as template-id strings, as full-width cards followed by a 140dp
 * spacer row. At bind time, each id is looked up in the home view model's template catalog first
 * and then in its hot artworks. A found artwork gives the card an aspect-based height, its
 * thumbnail, and a visible draw button that passes the artwork to the callback. An unresolved id
 * gets a 3:4 portrait card showing a bundled asset preview, with the button hidden.
 */
package com.dranonix.art.generator.view.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import assets.AssetPaths
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.ArtworkHomeViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.ArtworkItemForStyleBinding
import java.io.File

/**
 * The id list is kept as given, so changes made by the caller appear after the adapter is
 * notified.
 */
class StyleArtworkAdapter(
    private val context: Context,
    private val artworks: MutableList<String>,
    private val callback: OnArtworkClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var initialized = false

    private fun onItemClick(artwork: Artwork, view: View) {
        // Clicks that ClickUtils.isFastDoubleClick reports as repeats are dropped.
        if (ClickUtils.isFastDoubleClick()) return
        callback.onArtworkClick(artwork)
    }

    init {
        initialized = true
    }

    override fun getItemCount(): Int = artworks.size + 1

    override fun getItemViewType(position: Int): Int {
        // The last position is always the spacer. For example, 3 ids give itemCount 4, and
        // position 3 is the spacer.
        return if (position == itemCount - 1) {
            R.layout.rv_item_empty_view
        } else {
            R.layout.layout_artwork_item_for_style
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.rv_item_empty_view) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_empty_view, parent, false)
            val itemHeight = DisplayUtils.dpToPx(140f)
            view.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                itemHeight
            )
            return EmptyViewHolder(view)
        }
        val binding =
            ArtworkItemForStyleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StyleArtworkViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StyleArtworkViewHolder -> holder.bind()
            is EmptyViewHolder -> holder.bind()
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind() {
        }
    }

    inner class StyleArtworkViewHolder(private val binding: ArtworkItemForStyleBinding) :
        RecyclerView.ViewHolder(binding.frame) {

        private var artworkId: String? = null

        fun bind() {
            // Stale positions (-1) and the spacer position return before anything is bound.
            if (absoluteAdapterPosition < 0 || absoluteAdapterPosition >= artworks.size) return
            val templateId: String? = artworks[absoluteAdapterPosition]
            artworkId = templateId
            if (templateId != null) {
                // The template catalog is checked first and the hot list only as a fallback, so a
                // template found in the catalog is never taken from the hot list.
                var artwork: Artwork? =
                    ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(templateId)
                if (artwork == null) {
                    artwork = ArtworkHomeViewModel.getInstance().findHotArtwork(templateId)
                }
                val layoutParams =
                    binding.frame.layoutParams as ViewGroup.MarginLayoutParams
                // The width is the screen width minus 44dp. For example, a 1080px screen at 3x
                // density gives 1080 − 132 = 948px.
                val imageWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(44f)
                layoutParams.width = imageWidth
                if (artwork != null) {
                    // The height is the width divided by the ratio that AiDreamProject gives for
                    // the artwork's imageAspectType, truncated to whole pixels.
                    layoutParams.height = (imageWidth / AiDreamProject.getImageActualRatio(
                        artwork.imageAspectType.toFloat()
                    )).toInt()
                    Glide.with(binding.ivDisplay).load(artwork.thumbUrl)
                        .into(binding.ivDisplay)
                    binding.rlBtnDrawOne.visibility = View.VISIBLE
                    artwork.let { a ->
                        binding.rlBtnDrawOne.setOnClickListener {
                            onItemClick(
                                a,
                                it
                            )
                        }
                    }
                } else {
                    // The fallback height is width / 0.75. For example, 948px wide gives 1264px
                    // tall, a 3:4 portrait card.
                    layoutParams.height =
                        (imageWidth / 0.75f).toInt()
                    binding.rlBtnDrawOne.visibility = View.INVISIBLE
                    // Unknown artwork: show the bundled style preview instead
                    Glide.with(binding.ivDisplay)
                        .load(AssetPaths.toAssetUrl("thumbnail${File.separator}imageStyleDisplay${File.separator}$templateId"))
                        .into(binding.ivDisplay)
                }
                // The first card gets a 38dp top margin and every other card gets 8dp.
                layoutParams.topMargin =
                    DisplayUtils.dpToPx(if (absoluteAdapterPosition == 0) 38f else 8f)
                // Assigning the params back makes the new width, height and margin take effect for
                // this recycled card.
                binding.frame.layoutParams = layoutParams
            }
        }

    }

    interface OnArtworkClickListener {
        fun onArtworkClick(artwork: Artwork)
    }
}
