/*
 * Shows the banners in a ViewPager2 whose inline adapter loads each image into a full-size,
 * centre-cropped ImageView and reports taps to the callback. While auto scroll is on and the view
 * is attached, a self-reposting task moves one page forward each interval and wraps back to the
 * first page. Attaching starts the task and detaching removes it.
 */
package com.dranonix.art.generator.view.artwork

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.artwork.ArtworkHomeBanner
import com.dranonix.unidream.ai.drawing.R

/**
 * The home page's hot-trending banner: one page per banner image, turning by itself every
 * interval while auto scroll is on; a tap reports the banner to the callback.
 */
class ArtworkBannerDisplayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Callback {
        fun onBannerClick(banner: ArtworkHomeBanner)
    }

    private val pager = ViewPager2(context)
    private val banners = ArrayList<ArtworkHomeBanner>()
    private var cb: Callback? = null
    private var intervalMs = 3000L
    private var autoScroll = false
    private val turnPage = object : Runnable {
        override fun run() {
            if (banners.size > 1) {
                // After the last page it returns to the first: with 3 banners, page 2 goes to 0.
                pager.currentItem = (pager.currentItem + 1) % banners.size
            }
            // It posts itself again even with one banner or none, so the ticking continues until
            // it is removed.
            postDelayed(this, intervalMs)
        }
    }

    init {
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val banner = banners[position]
                Glide.with(holder.itemView).load(banner.bannerUrl)
                    .placeholder(R.drawable.dream_style_placeholder)
                    .into(holder.itemView as ImageView)
                // The callback is read at tap time, so it may be set after binding.
                holder.itemView.setOnClickListener { cb?.onBannerClick(banner) }
            }

            override fun getItemCount(): Int = banners.size
        }
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBanners(list: List<ArtworkHomeBanner>) {
        banners.clear()
        banners.addAll(list)
        pager.adapter?.notifyDataSetChanged()
    }

    fun setCb(cb: Callback) {
        this.cb = cb
    }

    fun setAnimationIntervalTime(ms: Int) {
        // A new interval applies from the next post; a turn already waiting keeps its old delay.
        intervalMs = ms.toLong()
    }

    fun setAutoScroll(auto: Boolean) {
        autoScroll = auto
        // Removing first keeps repeated calls from queuing several turns at once.
        removeCallbacks(turnPage)
        // While the view is detached only the flag is kept, and onAttachedToWindow starts the
        // turns.
        if (auto && isAttachedToWindow) {
            postDelayed(turnPage, intervalMs)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScroll) {
            postDelayed(turnPage, intervalMs)
        }
    }

    override fun onDetachedFromWindow() {
        // The pending turn is dropped so the pager stops turning once the view leaves the window.
        removeCallbacks(turnPage)
        super.onDetachedFromWindow()
    }
}
