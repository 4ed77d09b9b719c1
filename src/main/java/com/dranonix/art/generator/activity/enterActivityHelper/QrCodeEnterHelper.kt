/*
 * Gates and opens the QR code editor. launch() checks purchase and availability, then asks
 * AssetDownloadHelper to fetch the QR demo assets. QRCodeEditActivity is started only from the
 * download callback. The message type set through withMessageType is stored in one
 * QrCodeEnterParam and sent under the same "qrCodeEditParam" key that AIEditEnterParams uses.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.app.Activity
import android.content.Intent
import com.dranonix.art.generator.activity.QRCodeEditActivity
import com.dranonix.art.generator.bean.aidream.QrCodeEditMessageType
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.helper.AssetDownloadHelper
import com.dranonix.art.generator.manager.ConfigManager3
import com.dranonix.unidream.ai.drawing.R
import androidx.annotation.Keep
import java.lang.ref.WeakReference

class QrCodeEnterHelper(activity: Activity) {
    companion object {
        @Keep
        @JvmStatic
        fun showDownloadDialog(activity: Activity, onDownload: Runnable?) {
            AssetDownloadHelper.download(
                activity,
                AssetDownloadHelper.getAssetDir(),
                activity.getString(R.string.download_qrcode_demo_assets),
                false,
                onDownload
            )
        }
    }

    /**
     * Held weakly so a pending helper does not keep the activity alive. A collected activity turns
     * launch() into a no-op.
     */
    private val activityRef = WeakReference(activity)
    private val params = QrCodeEnterParam()
    fun withMessageType(messageType: QrCodeEditMessageType?): QrCodeEnterHelper {
        params.messageType = messageType
        return this
    }

    fun launch() {
        val activity = activityRef.get()
        if (activity != null) {
            // A true result from canShowPurchase ends the launch before the availability check.
            if (AccountManager.getInstance().canShowPurchase(activity)) {
                return
            }
            val isPurchase = ConfigManager3.getInstance().checkAvailable(activity)
            if (!isPurchase) {
                return
            }
            // The intent is built inside the callback, so the editor opens only when
            // AssetDownloadHelper runs it. From this point the lambda holds a strong reference to
            // the activity.
            showDownloadDialog(activity, Runnable {
                val intent = Intent(activity, QRCodeEditActivity::class.java)
                intent.putExtra("qrCodeEditParam", params)
                activity.startActivity(intent)
            })
        }
    }
}
