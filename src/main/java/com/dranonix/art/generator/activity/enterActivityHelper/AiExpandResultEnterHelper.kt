package com.dranonix.art.generator.activity.enterActivityHelper

import com.dranonix.art.generator.activity.BaseDialogActivity

/**
 * Opens the results of finished AI expand drafts on the result (loading) page: all drafts of the
 * group when the group is known, else the one draft. channelType is the task channel the page
 * shows.
 */
class AiExpandResultEnterHelper(private val activity: BaseDialogActivity, private val channelType: Int) {
    private var draftId: Long = -1L
    private var groupIds: LongArray? = null

    fun draftId(draftId: Long): AiExpandResultEnterHelper {
        this.draftId = draftId
        return this
    }

    fun groupIds(groupIds: LongArray?): AiExpandResultEnterHelper {
        this.groupIds = groupIds
        return this
    }

    fun start() {
        val builder = AiDreamLoadingEnterBuilder(activity).setChannelType(channelType)
        val ids = groupIds
        if (ids != null && ids.isNotEmpty()) {
            builder.setProjectIds(ids)
        } else {
            builder.setProjectId(draftId)
        }
        builder.openLoading()
    }
}
