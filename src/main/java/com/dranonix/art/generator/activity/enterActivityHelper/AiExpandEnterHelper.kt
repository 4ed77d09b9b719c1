/*
 * Stores an image path and three option codes, then starts the AI expand editor from the given
 * activity. The with* methods only record values on this helper. launch() reads them once, after
 * two gates (the checkLimit result and a login check), and either gate can end the call without
 * starting anything. Options never set go out as their defaults: expand 1, ratio 0, scale 2, not
 * from an illegal project, and a null image path.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.content.Intent
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.aiexpand.AiExpandEditActivity
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.manager.ConfigManager3

//AI扩图入口
class AiExpandEnterHelper(private val activity: BaseDialogActivity) {
    private var imagePath: String? = null
    /**
     * The defaults below are sent as they are when no with* call replaces them.
     */
    private var expandTypeCode: Int = 1
    private var ratioTypeCode: Int = 0
    private var scaleTypeCode: Int = 2
    private var fromIllegalProject: Boolean = false

    fun withImagePath(path: String?): AiExpandEnterHelper {
        this.imagePath = path
        return this
    }

    fun withExpandType(expandTypeCode: Int): AiExpandEnterHelper {
        this.expandTypeCode = expandTypeCode
        return this
    }

    fun withRatioType(ratioTypeCode: Int): AiExpandEnterHelper {
        this.ratioTypeCode = ratioTypeCode
        return this
    }

    fun withScaleType(scaleTypeCode: Int): AiExpandEnterHelper {
        this.scaleTypeCode = scaleTypeCode
        return this
    }

    fun withFromIllegalProject(fromIllegalProject: Boolean): AiExpandEnterHelper {
        this.fromIllegalProject = fromIllegalProject
        return this
    }

    /**
     * Blocked means checkLimit returned false for this activity.
     */
    private fun isBlocked(): Boolean {
        return !ConfigManager3.getInstance().checkLimit(activity)
    }

    fun launch() {
        if (isBlocked()) return

        // Returning true here stops the launch, so any prompt shown to the user is left to
        // AccountManager.
        if (AccountManager.getInstance().checkLoginOrPrompt(activity)) return


        val intent = Intent(activity, AiExpandEditActivity::class.java).apply {
            // imagePath can be null, and it is then stored as a null String extra.
            putExtra("aiExpandImagePath", imagePath)
            putExtra("aiExpandTypeCode", expandTypeCode)
            putExtra("aiExpandRatioTypeCode", ratioTypeCode)
            putExtra("aiExpandScaleTypeCode", scaleTypeCode)
            putExtra("aiExpandFromIllegalProject", fromIllegalProject)
            // If AiExpandEditActivity is already in the task, these flags bring it to the front
            // and deliver this intent to it instead of creating a new one. The explicit action is
            // set on the intent as well.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = "com.dranonix.art.generator.activity.aiexpand.ACTION"
        }
        activity.startActivity(intent)
    }
}
