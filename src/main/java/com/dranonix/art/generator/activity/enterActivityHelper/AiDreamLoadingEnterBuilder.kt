/*
 * Collects the options for the loading screen through chained setters and then starts
 * AiDreamLoading4Activity from the held activity. Each setter returns the builder, and openLoading
 * reads the fields as they stand when it is called, so it has to come last.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.content.Intent
import com.dranonix.art.generator.activity.AiDreamLoading4Activity
import com.dranonix.art.generator.activity.BaseDialogActivity
import java.lang.ref.WeakReference

class AiDreamLoadingEnterBuilder(activity: BaseDialogActivity) {
    companion object {}

    private var needShowAd = false
    private var channelType = 0
    private var idList: MutableList<Long> = mutableListOf()

    /**
     * The activity is held weakly so a pending builder does not keep it alive. If it has already
     * been collected, openLoading does nothing.
     */
    private val activityRef = WeakReference(activity)

    fun setProjectId(projectId: Long): AiDreamLoadingEnterBuilder {
        // This replaces the list rather than appending to it, so calling it after setProjectIds
        // leaves exactly one id.
        idList.clear()
        idList.add(projectId)

        return this
    }

    fun setProjectIds(projectIds: LongArray): AiDreamLoadingEnterBuilder {
        idList.clear()
        for (projectId in projectIds) {
            idList.add(projectId)
        }

        return this
    }

    fun setChannelType(channelType: Int): AiDreamLoadingEnterBuilder {
        this.channelType = channelType

        return this
    }

    fun setNeedShowAd(needShowAd: Boolean): AiDreamLoadingEnterBuilder {
        this.needShowAd = needShowAd

        return this
    }


    fun openLoading() {
        activityRef.get()?.let {
            val intent = Intent(it, AiDreamLoading4Activity::class.java)
            intent.putExtra("needShowAd", needShowAd)
            intent.putExtra("channelType", channelType)
            // An empty list still sends an empty array under this key.
            intent.putExtra("loadingBeanIdList", idList.toTypedArray())
            it.startActivity(intent)
        }
    }
}
