/*
 * Builds a usage guide from three parts: a ViewPager2 of before/after previews for three styles, a
 * row of three dots, and two images showing the current style. When scrolling settles on adapter
 * position 0, the pager jumps without animation to itemCount - 2. When it settles on itemCount -
 * 1, it jumps to 1, so swiping appears to wrap. onPageSelected records the adapter position and
 * maps it through getRealPosition to an index into types. That index selects the dot and loads the
 * matching asset pair with Glide. Tapping a dot scrolls to the page that getPageForDot returns.
 */
package com.dranonix.art.generator.view.facerepaint

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import databinding.FaceRepaintGuideBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.adapter.viewpager2.BeforeAfterPreviewAdapter
import com.dranonix.unidream.ai.drawing.R
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.FileUtils
import assets.AssetPaths

/**
 * AI 换脸使用引导
 */
class FaceRepaintGuideView : RelativeLayout {

    private val tag = "FaceRepaintGuideView"
    private val dots = mutableListOf<ImageView>()
    /**
     * This holds the last selected adapter position, which the idle handler reads to decide on a
     * jump.
     */
    private var currentPosition = 0
    /**
     * This sets how many dots are built. selectPage uses one index for both dots and types, so it
     * must equal types.size (3).
     */
    private val pageCount = 3
    private lateinit var binding: FaceRepaintGuideBinding
    private lateinit var types: List<String>

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // 初始化布局
        binding = FaceRepaintGuideBinding.inflate(LayoutInflater.from(context), this, true)

        // 初始化数据
        types = listOf("protogen", "guofeng", "chillout")

        // 初始化Adapter
        val adapter = BeforeAfterPreviewAdapter()
        adapter.setTypes(types)
        binding.viewPager.adapter = adapter
        // The pager keeps one neighbouring page on each side alive.
        binding.viewPager.offscreenPageLimit = 1 // 预加载
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // The jump waits until scrolling is idle so it does not interrupt a swipe. For
                // example, if itemCount were 5, settling on 0 jumps to 3 and settling on 4 jumps
                // to 1.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    val itemCount = adapter.itemCount
                    // 根据当前页码跳转
                    when (currentPosition) {
                        // A non-animated jump selects a new page, which runs onPageSelected again
                        // and updates currentPosition and the dots.
                        0 -> binding.viewPager.setCurrentItem(itemCount - 2, false) // 到最后一张
                        itemCount - 1 -> binding.viewPager.setCurrentItem(1, false) // 到第一张
                        else -> return
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // The mapped index must be in 0..2, because it indexes both dots and types.
                val pagePos = adapter.getRealPosition(position)
                selectPage(pagePos)
            }
        })
        // 初始化 dots
        for (i in 0 until pageCount) {
            val dot = ImageView(context).apply {
                setImageResource(R.drawable.selector_icon_point)
                // Each listener keeps its own i, so a tap always refers to that dot's index.
                setOnClickListener { onDotClick(adapter, i, this@FaceRepaintGuideView, it) }
            }
            val params = ViewGroup.MarginLayoutParams(
                DisplayUtils.dpToPx(12f),
                DisplayUtils.dpToPx(12f)
            )
            // Every dot after the first is 21dp from the previous one; the first dot has no left
            // margin.
            if (i != 0) params.leftMargin = DisplayUtils.dpToPx(21f)
            binding.dotsContainer.addView(dot, params)
            dots.add(dot)
        }

        // 设置到 -> currentPosition = 1
        currentPosition = 1
        // The pager starts at adapter position 1, not 0, the position that the idle handler would
        // immediately jump away from.
        binding.viewPager.setCurrentItem(currentPosition)
    }

    /**
     * 点击查看指定画面
     */
    private fun onDotClick(adapter: BeforeAfterPreviewAdapter, dotIndex: Int, view: FaceRepaintGuideView, it: View) {
        // 跳转到对应页
        val pagePos = adapter.getPageForDot(dotIndex)
        // Scrolls with animation to the adapter page that belongs to the dot at dotIndex.
        view.binding.viewPager.setCurrentItem(pagePos, true)
    }

    /**
     * 切换dot
     */
    private fun selectPage(position: Int) {
        for (i in dots.indices) {
            // Only the dot at position is selected, which switches the state of its selector
            // drawable.
            dots[i].isSelected = i == position
        }
        // 更新图片
        val type = types[position]
        val beforePath = AssetPaths.resolve("thumbnail/face_repaint/faceredrawpop_${type}_before_facefocus.png")
        val afterPath = AssetPaths.resolve("thumbnail/face_repaint/faceredrawpop_${type}_after_facefocus.png")
        // This logs at error level on every page change.
        Log.e(tag, "onPageChanged: ${FileUtils.describe(beforePath)}")
        // Loading into the same ImageView again replaces that view's earlier Glide request.
        Glide.with(binding.beforeImage)
            .load(beforePath)
            .into(binding.beforeImage)
        Glide.with(binding.afterImage)
            .load(afterPath)
            .into(binding.afterImage)
    }
}
