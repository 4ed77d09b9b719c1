/*
 * Shows one artwork group as a RecyclerView list. It copies the group's artworks when constructed,
 * draws each one as an ArtworkItemView and adds one spacer row at the end. When the context is a
 * ViewModelBaseActivity, construction also subscribes to a home refresh event that re-binds every
 * row with a favorite-only payload. Each artwork holder subscribes, when it is created, to points,
 * VIP, lab status and hot-tag events, so its label and "new" tag update without a full rebind. A
 * full bind sets the whole card, while a payload bind changes only the favorite icon.
 */
package com.dranonix.art.generator.view.main

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.billing.manager.BillingManager2
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.artwork.ArtworkGroup
import com.dranonix.art.generator.manager.ArtworkFavoriteManager
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.view.VideoPlayerView
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.ArtworkHomeViewModel
import com.dranonix.art.generator.vm.ArtworkIndexViewModel
import com.dranonix.art.generator.vm.EditorViewModel
import com.dranonix.unidream.ai.drawing.R
import widget.ArtworkItemView

/**
 * Here, type and pageIndex choose how the card ratio is set. When type is 0 and pageIndex is not
 * 0, a fixed ratio is set once, at creation. When type is 1, or pageIndex is 0 or 11, the ratio
 * comes from each artwork at every bind.
 */
class ArtworkGroupAdapter(
    val context: Context,
    private val artworkGroup: ArtworkGroup.Group,
    private val type: Int,
    private val pageIndex: Int,
    private val callback: ArtworkActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * This payload value marks updates that only refresh the favorite icon; the payload
         * overload of onBindViewHolder compares the first payload against it.
         */
        private const val PAYLOAD_FAVORITE_CHANGED = 1
    }

    private var styleViewModel: EditorViewModel? = null
    private var generatorViewModel: ArtworkIndexViewModel? = null

    /**
     * The context is cast on every access, so creating any ArtworkViewHolder throws a
     * ClassCastException if the context is not a LifecycleOwner.
     */
    val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner

    /**
     * This only does anything for ViewModelBaseActivity contexts; otherwise both view-model fields
     * stay null and no refresh observer is registered.
     */
    private fun observeViewModels() {
        if (context is ViewModelBaseActivity) {
            styleViewModel = context.getViewModelProviderHolder().value.get(EditorViewModel::class.java)
            generatorViewModel = context.getViewModelProviderHolder().value.get(ArtworkIndexViewModel::class.java)
            ArtworkHomeViewModel.getInstance().refreshEvent.observe(lifecycleOwner) { notifyItemsChanged() }
        }
    }

    private val artworks: MutableList<Artwork> = mutableListOf()
    /**
     * It returns a new list on each call, so callers cannot change the adapter's rows through it,
     * and later changes to the adapter are not reflected in a snapshot already taken.
     */
    val artworksCopy: List<Artwork>
        get() {
            val arr: MutableList<Artwork> = ArrayList<Artwork>()
            arr.addAll(artworks)
            return arr
        }

    interface ArtworkActionListener {
        fun onArtworkClick(artwork: Artwork)
        fun onArtworkLongClick(artwork: Artwork)
    }

    private var ready: Boolean = false

    fun notifyItemsChanged() {
        notifyItemRangeChanged(0, itemCount, PAYLOAD_FAVORITE_CHANGED)
    }

    /**
     * The artworks are copied before the observers are registered, so any refresh notification
     * already counts the full list.
     */
    init {
        artworks.addAll(artworkGroup.artworks)
        ready = true
        observeViewModels()
    }

    /**
     * There is one row beyond the artworks. For example, 5 artworks give 6 items: positions 0–4
     * are artworks and position 5 is the spacer.
     */
    override fun getItemCount(): Int = artworks.size + 1

    /**
     * Layout ids serve as the view-type keys, and onCreateViewHolder checks for rv_item_empty_view
     * to decide which holder to build.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < artworks.size) {
            R.layout.rv_item_artwork
        } else {
            R.layout.rv_item_empty_view
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ArtworkViewHolder -> {
                holder.bind()
            }

            is EmptyViewHolder -> {
                holder.bind()
            }
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind() {
        }
    }

    /**
     * The observers in init are registered once per holder and are tied to the activity lifecycle,
     * not to binding. They are not removed when a holder is recycled, and they always act on
     * whatever artwork the holder last bound.
     */
    inner class ArtworkViewHolder(private val artworkView: ArtworkItemView) :
        RecyclerView.ViewHolder(artworkView) {

        /**
         * This stays null until the first successful bind; until then updateHotTag returns early
         * and refreshLabel passes null to updateLabel.
         */
        private var artwork: Artwork? = null

        init {
            BillingManager2.getPointsLiveData().observe(lifecycleOwner) { refreshLabel() }
            BillingManager2.DREAM_COST.observePoints(lifecycleOwner) { onPointsChanged(it) }
            BillingManager2.getVipState().observe(lifecycleOwner) { refreshLabel() }
            AILabViewModelHolder.getInstance().statusChanged.observe(lifecycleOwner) { refreshLabel() }
            ArtworkHomeViewModel.getInstance().checkedEvent.observe(lifecycleOwner) { updateHotTag() }
        }

        /**
         * The new points value is ignored; any change just redraws the label.
         */
        private fun onPointsChanged(points: Int) {
            refreshLabel()
        }

        private fun onItemClick(artwork: Artwork, view: View) {
            // Clicks that ClickUtils.isFastClick(500) reports as too close together are dropped
            // before reaching the callback.
            if (ClickUtils.isFastClick(500)) return
            callback.onArtworkClick(artwork)
        }

        private fun onItemLongClick(artwork: Artwork, view: View): Boolean {
            callback.onArtworkLongClick(artwork)
            // Returning true consumes the long press, so the click listener does not also fire for
            // the same gesture.
            return true
        }

        /**
         * This hides the "new" tag once it is showing and the template id has been added to
         * keywords. For example, a visible tag on a template with update content is hidden after
         * the checked event adds that id.
         */
        private fun updateHotTag() {
            val artwork = this.artwork ?: return
            if (TextUtils.isEmpty(artwork.templateId)) return
            if (artworkView.tvHot.visibility == View.VISIBLE &&
                ArtworkHomeViewModel.getInstance()
                    .hasUpdateContent(artwork.templateId) &&
                ArtworkHomeViewModel.getInstance()
                    .keywords.value.contains(artwork.templateId)
            ) {
                artworkView.tvHot.visibility = View.INVISIBLE
                artworkView.ivIconHot.visibility = View.INVISIBLE
            }
        }

        private fun refreshLabel() {
            artworkView.updateLabel(artwork)
        }

        fun bind() {
            // Slot 1 of the video container holds a preview player, if one was added
            val
                    videoView: View? = artworkView.flVideo.getChildAt(1)
            // RecyclerView.NO_POSITION (-1) and out-of-range positions return before any view is
            // touched.
            if (absoluteAdapterPosition < 0 || absoluteAdapterPosition >= artworks.size) return
            val artwork: Artwork = artworks[absoluteAdapterPosition]
            this.artwork = artwork
            // Other holders keep the ratio that was set in onCreateViewHolder.
            if (type == 1 || pageIndex == 0 || pageIndex == 11) {
                artworkView.setRatioSize(artwork)
            }
            artworkView.setArtwork(artwork)
            // An existing preview player is kept only when its String tag equals this artwork's
            // displayThumbVideo. A player with a different tag, or with a tag that is not a
            // String, is removed, so a recycled card does not keep the previous artwork's video.
            var doClearVideoPlayer = true
            val hasVideoView: Boolean = videoView is VideoPlayerView
            if (hasVideoView && videoView!!.tag is String) {
                doClearVideoPlayer = videoView.tag != artwork.displayThumbVideo
            }
            if (doClearVideoPlayer && hasVideoView) artworkView.flVideo.removeView(videoView)
            // The tags are reset first because holders are reused. They are shown again only if
            // the condition below holds.
            artworkView.tvHot.visibility = View.INVISIBLE
            artworkView.ivIconHot.visibility = View.INVISIBLE
            artworkView.ivImage.visibility = View.VISIBLE
            artworkView.tvTitle
                .text = artwork.getDisplayName(context.getString(R.string.language_key))
            Glide.with(artworkView.ivImage)
                .load(artwork.thumbUrl).into(artworkView.ivImage)
            // The tag shows only when the template id is non-empty, the template has update
            // content, and its id is not yet in keywords.
            if (!TextUtils.isEmpty(artwork.templateId) && ArtworkHomeViewModel.getInstance()
                    .hasUpdateContent(artwork.templateId) &&
                !ArtworkHomeViewModel.getInstance()
                    .keywords.value.contains(artwork.templateId)
            ) {
                artworkView.tvHot.visibility = View.VISIBLE
                artworkView.ivIconHot.visibility = View.VISIBLE
                artworkView.tvHot.setText(R.string.illustrationtopic_new_tag)
            }
            refreshLabel()
            updateHotTag()
            updateFavoriteIcon(artwork)
            // The listeners capture this artwork, and each rebind replaces them, so clicks always
            // report the currently bound item.
            artworkView.vTouch.setOnClickListener { onItemClick(artwork, it) }
            artworkView.vTouch.setOnLongClickListener { onItemLongClick(artwork, it) }
        }

        fun updateFavoriteIcon(artwork: Artwork) {
            artworkView.ivIconFavorite
                .visibility =
                    if (ArtworkFavoriteManager.INS.isFavorite(artwork)) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
        }
    }

    /**
     * The spacer row is a fixed 70dp, full-width view. Artwork cards are built in code rather than
     * inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.rv_item_empty_view) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_empty_view, parent, false)
            val itemHeight = DisplayUtils.dpToPx(70f)
            view.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                itemHeight
            )
            return EmptyViewHolder(view)
        }
        val artworkView = ArtworkItemView(context)
        // For example, type 0, page 3 and category "AI Avatar" give a square ratio (1f). Any other
        // category on such a page gets 3/4.
        if (type == 0 && pageIndex != 0) {
            if (artworkGroup.categoryId == "AI QRCode" || artworkGroup.categoryId == "AI Avatar" || artworkGroup.categoryId == "AI Surname") {
                artworkView.setRatioSize(1f)
            } else {
                artworkView.setRatioSize(3f / 4)
            }
        }
        return ArtworkViewHolder(artworkView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This makes the spacer span every column of a staggered grid, so it sits below all the
        // artworks instead of in a single column.
        if (holder.itemViewType == R.layout.rv_item_empty_view) {
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list leads to a full bind. Only the first payload is checked. The
        // favorite update reads artworks[position] directly, and the bounds check skips the spacer
        // row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (payloads[0] == PAYLOAD_FAVORITE_CHANGED) {
            if (holder is ArtworkViewHolder && position in artworks.indices) {
                val artwork = artworks[position]
                holder.updateFavoriteIcon(artwork)
            }
        }
    }
}
