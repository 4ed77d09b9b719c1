/*
 * Starts the AI enhance editor with an image path and a mode code.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.content.Intent
import com.dranonix.art.generator.activity.AIEnhanceEditActivity
import com.dranonix.art.generator.activity.BaseDialogActivity
import java.lang.ref.WeakReference

class EnhanceEnterHelper(activity: BaseDialogActivity) {
    /**
     * Held weakly so this helper does not keep the activity alive. If the activity has been
     * collected, launch() does nothing.
     */
    private val activityRef: WeakReference<BaseDialogActivity> = WeakReference(activity)
    /**
     * When the setters are not called, an empty path and mode 0 are sent.
     */
    private var imagePath: String = ""
    private var enhanceMode: Int = 0

    fun launch() {
        val activity = activityRef.get()
        if (activity != null) {
            val intent = Intent(activity, AIEnhanceEditActivity::class.java).apply {
                putExtra("imagePath", imagePath)
                putExtra("enhanceMode", enhanceMode)
                // An AIEnhanceEditActivity already in the task receives this intent rather than a
                // new instance being created.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activity.startActivity(intent)
        }
    }

    fun withEnhanceMode(enhanceMode: Int): EnhanceEnterHelper {
        this.enhanceMode = enhanceMode
        return this
    }

    fun withImagePath(imagePath: String): EnhanceEnterHelper {
        this.imagePath = imagePath
        return this
    }
}
