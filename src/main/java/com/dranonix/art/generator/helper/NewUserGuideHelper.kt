/*
 * Shows the first-run guide toast at most once, gated by a preference flag.
 */
package com.dranonix.art.generator.helper

import android.app.Activity
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.unidream.ai.drawing.R
import preference.PreferenceHelper

/** The first-run hint on the main screen: shown once per install. */
object NewUserGuideHelper {
    private const val KEY_SHOWN = "new_user_guide_shown"

    fun show(activity: Activity) {
        val prefs = PreferenceHelper.getInstance()
        if (prefs.getBoolean(KEY_SHOWN) || activity.isFinishing) return
        // The flag is written before the toast. A finishing activity skips both, so a later visit
        // can still show it.
        prefs.putBoolean(KEY_SHOWN, true)
        ToastUtils.show(R.string.core_new_user_guide)
    }
}
