/*
 * Opens the camera project screen from a weakly held activity. If that activity has already been
 * collected, openProjectPage silently does nothing.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.content.Intent
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.dimencamera.DimenCameraProjectActivity
import java.lang.ref.WeakReference

class DimenCameraProjectEnterHelper(activity: BaseDialogActivity) {
    private var activityRef = WeakReference(activity)

    fun openProjectPage() {
        val activity = activityRef.get()
        activity?.let {
            val intent = Intent(it, DimenCameraProjectActivity::class.java)
            it.startActivity(intent)
        }
    }
}
