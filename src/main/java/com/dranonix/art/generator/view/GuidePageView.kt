package com.dranonix.art.generator.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.GuideVideoItem
import com.dranonix.unidream.ai.drawing.R

/**
 * One page of GuideV2Activity's four-page guide (layout view_guide_page): a looping video of the
 * feature, its title and message, and a continue button that reports the page index. The video
 * plays only while the pager shows this page.
 */
class GuidePageView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val index: Int,
    private val onContinue: (Int) -> Unit
) : FrameLayout(context, attrs, defStyleAttr) {

    private class Page(val titleRes: Int, val messageRes: Int, val videoAsset: String)

    companion object {
        private val pages = listOf(
            Page(R.string.activity_guide_welcome_title, R.string.activity_guide_welcome_message, "other_res/splash_1_i6.mp4"),
            Page(R.string.activity_guide_t2i_title, R.string.activity_guide_t2i_message, "other_res/splash_2_i6.mp4"),
            Page(R.string.activity_guide_ai_filter_title, R.string.activity_guide_ai_filter_message, "other_res/splash_3_i6.mp4"),
            Page(R.string.activity_guide_inpaint_title, R.string.activity_guide_inpaint_message, "other_res/splash_4_i6.mp4"),
        )
    }

    private val binding: GuideVideoItem =
        GuideVideoItem.bind(LayoutInflater.from(context).inflate(R.layout.view_guide_page, this, false).also { addView(it) })

    private val page = pages[index.coerceIn(0, pages.size - 1)]
    private var playing = false

    init {
        binding.tvTitle.setText(page.titleRes)
        binding.tvContent.setText(page.messageRes)
        binding.ivCancel.visibility = View.GONE
        binding.vvGuide.setOnPreparedListener { player ->
            player.isLooping = true
            binding.ivImage.visibility = View.GONE
        }
        binding.tvBtnOk.setOnClickListener { onContinue(index) }
    }

    /** Plays the video when the pager shows this page, pauses it otherwise. */
    fun setCurPage(position: Int) {
        if (position == index) {
            if (!playing) {
                binding.vvGuide.setVideoURI(Uri.parse("file:///android_asset/${page.videoAsset}"))
                binding.vvGuide.start()
                playing = true
            }
        } else if (playing) {
            binding.vvGuide.pause()
            playing = false
        }
    }

    fun release() {
        binding.vvGuide.stopPlayback()
        playing = false
    }
}
