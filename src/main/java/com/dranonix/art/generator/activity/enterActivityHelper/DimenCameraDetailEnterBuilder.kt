/*
 * Opens the detail screen for one camera id, set through setCameraId before openCameraDetail. It
 * starts that screen for a result with the request code declared on DimenCameraActivity, so the
 * held activity receives the reply.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.content.Intent
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.dimencamera.DimenCameraActivity
import com.dranonix.art.generator.activity.dimencamera.DimenCameraDetailActivity
import java.lang.ref.WeakReference

class DimenCameraDetailEnterBuilder(activity: BaseDialogActivity) {
    companion object {}

    /**
     * Defaults to an empty string, which is sent as the cameraId extra if setCameraId was never
     * called.
     */
    private var cameraId = ""

    private var activityRef = WeakReference(activity)

    fun setCameraId(cameraId: String): DimenCameraDetailEnterBuilder {
        this.cameraId = cameraId
        return this
    }

    fun openCameraDetail() {
        val activity = activityRef.get()
        activity?.let {
            val intent = Intent(it, DimenCameraDetailActivity::class.java)
            intent.putExtra("cameraId", cameraId)
            it.startActivityForResult(intent, DimenCameraActivity.REQUEST_CAMERA_DETAIL)
        }
    }
}
