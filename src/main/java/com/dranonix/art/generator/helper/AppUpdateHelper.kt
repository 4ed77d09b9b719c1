package com.dranonix.art.generator.helper

import android.content.Intent
import androidx.core.content.FileProvider
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.manager.ConfigManager3
import com.dranonix.art.generator.utils.AppConstants
import com.dranonix.art.generator.utils.DeviceUtils
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.unidream.ai.drawing.R
import preference.PreferenceHelper
import java.io.File

/**
 * A newer release than the installed one (the remote config's latestVersionCode): whether to show
 * the update tip, and installing a downloaded APK (files/update/app.apk).
 */
class AppUpdateHelper private constructor() {

    /** The downloaded package. */
    val apkFile: File
        get() = File(StoragePaths.getInstance().getDir("update"), "app.apk")

    fun hasNewVersion(): Boolean =
        ConfigManager3.getInstance().latestVersionCode > DeviceUtils.getVersionCode()

    /** A newer version is out; with oncePerDay the tip shows at most once a day. */
    fun shouldShowTip(oncePerDay: Boolean): Boolean {
        if (!hasNewVersion()) return false
        if (!oncePerDay) return true
        val prefs = PreferenceHelper.getInstance()
        val today = AppConstants.getDateStr()
        if (today == prefs.getString(KEY_TIP_DAY, "")) return false
        prefs.putString(KEY_TIP_DAY, today)
        return true
    }

    /** Opens the package installer on the downloaded APK. */
    fun installApp(activity: BaseDialogActivity) {
        val file = apkFile
        if (!file.exists()) {
            ToastUtils.showToast(R.string.popup_app_update_tip_request_permission_error)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showToast(R.string.popup_app_update_tip_request_permission_error)
        }
    }

    companion object {
        private const val KEY_TIP_DAY = "app_update_tip_day"
        private val INSTANCE = AppUpdateHelper()

        @JvmStatic
        fun getInstance(): AppUpdateHelper = INSTANCE
    }
}
