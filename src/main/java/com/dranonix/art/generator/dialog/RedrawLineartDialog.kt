package com.dranonix.art.generator.dialog

import android.app.Activity
import com.dranonix.art.generator.bean.aidream.AiDreamDraft

/**
 * Redraw of a lineart draft: the lineart prompt dialog opens again on the draft's image, so the
 * user can change the prompt before drawing again.
 */
object RedrawLineartDialog {
    @JvmStatic
    fun show(activity: Activity, draft: AiDreamDraft) {
        val crop = draft.imageCropInfo ?: return
        LineArtPromptDialog(activity, crop).show()
    }
}
