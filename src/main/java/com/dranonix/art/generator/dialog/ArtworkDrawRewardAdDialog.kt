/*
 * Shows a bottom sheet telling the user how many ad-rewarded draws remain today. onCreate binds
 * the layout and setupViews fills in the message, while both buttons only dismiss after the
 * fast-click guard.
 */
package com.dranonix.art.generator.dialog

import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.BottomPopupView
import app.ui.binding.DialogArtworkDrawRewardAdBinding

class ArtworkDrawRewardAdDialog protected constructor() : BottomPopupView(null) {

    var binding: DialogArtworkDrawRewardAdBinding? = null

    override fun onCreate() {
        super.onCreate()

        binding = DialogArtworkDrawRewardAdBinding.bind(this)

        setupViews()
    }

    private fun setupViews() {
        // Takes the daily allowance of 3 minus today's watched count. For example, 1 watched shows
        // 2.
        val rewardTimesRemaining = 3 - UserPrefs.getArtworkWatchAdTodayTime()

        val rewardAdMessage = context.getString(R.string.dialog_artwork_draw_reward_ad_message)
        // Passes the count as a string into the resource's format pattern.
        binding?.messageText?.text = String.format(rewardAdMessage, rewardTimesRemaining.toString())

        binding?.closeButton?.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }

            dismiss()
        }
        // Watching the ad here only closes the sheet, just like the close button.
        binding?.watchAdButton?.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }

            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_artwork_draw_reward_ad

    val cb: Callback?
        get() = null

    interface Callback

    companion object
}
