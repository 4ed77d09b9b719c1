/*
 * Saves the chosen image paths through the image enhancer, then records the current project's
 * selectors as recently saved.
 */
package com.dranonix.art.generator.activity

import app.billing.BillingManager
import com.dranonix.art.generator.manager.AiProfileProjectManager
import com.dranonix.art.generator.view.savepage.SavePagerHelper
import enhance.ImageEnhancer

/**
     * 保存选中的图片
     */
    class SaveSelectedImages(
        private val activity: AiProfileProjectDetailActivity,
        private val selectedSavePaths: List<String>
    ) {

        suspend operator fun invoke() {

            val companion = SavePagerHelper
            // The ads flag follows the preview watermark type, and the last argument is true only
            // for non-VIP users.
            val needShowAds = companion.needsComplianceTipType(
                companion.getPreviewWatermarkType()
            )
            ImageEnhancer.saveImages(activity, selectedSavePaths, needShowAds, !BillingManager.isVip())

            // Skipped when no project is loaded; the recorded ids come from the save selector
            // view's list, not from selectedSavePaths.
            activity.vm.project.value?.let { project ->
                val selectedSelectors = activity.saveSelectorView.selectors
                AiProfileProjectManager.getInstance().addRecentSaveIds(
                    project.id,
                    selectedSelectors.map { selector -> selector.id })
            }
        }
    }
