/*
 * Opens the AI remove editor after three checks in order: a global stop-service flag, which shows
 * a tip and stops; a config gate for the feature; and PhotoLauncher readying resources for type 7,
 * which receives the launch as a callback.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.app.Activity
import android.content.Intent
import com.dranonix.art.generator.activity.AiRemoveEditActivity
import com.dranonix.art.generator.helper.FeatureLimitHelper
import com.dranonix.art.generator.helper.PhotoLauncher
import com.dranonix.art.generator.manager.AppConfig
import com.dranonix.art.generator.manager.StopServiceManager

class AiRemoveEnterHelper {
    private fun launchRemoveEdit(activity: Activity) {
        val intent = Intent(activity, AiRemoveEditActivity::class.java)
        // CLEAR_TOP together with SINGLE_TOP reuses an existing AiRemoveEditActivity in the task
        // and clears whatever sits above it, instead of stacking a second copy.
        intent.flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
    }

    fun start(activity: Activity) {
        if (StopServiceManager.getInstance().isStopServiceActive) {
            FeatureLimitHelper.showStoppedTip()
            return
        }

        if (!AppConfig.getInstance().canEnterAiRemove(activity)) {
            return
        }

        PhotoLauncher.ensureTypeResourcesReady(
            activity,
            7,
            { launchRemoveEdit(activity)}
        )
    }
}
