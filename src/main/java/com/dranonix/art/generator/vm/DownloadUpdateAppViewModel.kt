/*
 * Tracks an app-update download and the install step after it, and exposes a numeric download
 * state and a progress value as StateFlows. downloadFile collects progress from the repository and
 * mirrors each value into both flows and into the notifier. It turns 100 into success (4) or
 * "prepare install" (2), depending on install permission, OS level and whether an activity is
 * resumed. onDownloadSuccess and resetDownloadState start the install through AppUpdateHelper. The
 * companion hands out one instance from an app-wide provider, so every caller shares the same
 * state.
 */
package com.dranonix.art.generator.vm


import app.context.AppContext
import android.app.Activity
import android.os.Build
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.dranonix.art.generator.App
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.helper.AppUpdateHelper
import com.dranonix.art.generator.helper.DownloadNotifier
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.utils.download.DownloadManager
import com.dranonix.art.generator.utils.download.DownloadRepository
import com.dranonix.unidream.ai.drawing.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DownloadUpdateAppViewModel : ViewModel() {

    /**
     * Replaced on each downloadFile call; cancelDownload and onDownloadSuccess act on the latest
     * one and do nothing while it is null.
     */
    private var notifier: DownloadNotifier? = null
    private val downloadRepository = DownloadRepository(
        DownloadManager.getInstance()
    )


    private val _permissionGranted = MutableStateFlow(false)
    val permissionGrantedFlow: StateFlow<Boolean> = _permissionGranted.asStateFlow()
    /**
     * Set by requestInstallPermission and cleared only after resetDownloadState has handled it on
     * API 26 to 29; callers cannot observe it.
     */
    private val _installRequested = MutableStateFlow(false)
    // 0 not started, 1 downloading, 2 prepare install, 3 error, 4 success, 5 canceled
    private val _downloadState = MutableStateFlow(0)
    val downloadStateFlow: StateFlow<Int> = _downloadState.asStateFlow()

    private val _downloadProgress = MutableStateFlow(0)
    val downloadProgressFlow: StateFlow<Int> = _downloadProgress.asStateFlow()


    fun requestInstallPermission() {
        _installRequested.value = true
    }

    fun setPermissionGranted(granted: Boolean) {
        _permissionGranted.value = granted
    }

    fun clearDownloadState() {
        _downloadState.value = 0
    }

    fun markDownloadCanceled() {
        _downloadState.value = 5
    }

    fun markDownloadPending() {
        _downloadState.value = 2
    }


    /**
     * Installs only when a request is pending, permission is granted and the state is 4, and only
     * on API 26 to 29. If the package manager refuses installs from this app, it shows a toast and
     * drops to 2. On other API levels the request flag stays set and nothing changes. With no
     * request pending, a granted success becomes 2.
     */
    fun resetDownloadState(activity: BaseDialogActivity) {
        if (_installRequested.value && permissionGrantedFlow.value && downloadStateFlow.value == 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (activity.packageManager.canRequestPackageInstalls()) {
                        // A fresh main-thread scope is used instead of viewModelScope, so clearing
                        // this ViewModel does not cancel the install call.
                        CoroutineScope(Dispatchers.Main).launch {
                            val appUpdateHelper = AppUpdateHelper.getInstance()
                            appUpdateHelper.installApp(activity)

                        }
                    } else {
                        ToastUtils.showToast(R.string.popup_app_update_tip_request_permission_error)
                        _downloadState.value = 2
                    }
                    _installRequested.value = false
                }
            }
        } else if (permissionGrantedFlow.value && downloadStateFlow.value == 4) {
            _downloadState.value = 2
        }
    }

    /**
     * Called from inside the collector below, which then assigns 4 again from its when-expression,
     * so the state ends at 4 either way.
     */
    fun onDownloadSuccess(activity: Activity) {
        Log.e("ArtworkSearchActivityVM", "downloadFile3: DOWNLOAD_STATE_SUCCESS")
        _downloadState.value = 4
        if (activity is BaseDialogActivity) {
            AppUpdateHelper.getInstance().installApp(activity)
        }
        notifier?.cancel()

    }

    fun cancelDownload() {
        notifier?.cancel()
    }

    fun downloadFile(
        fileUrl: String,
        file: File,
        callback: DownloadNotifier?
    ) {
        // Stored before launching so that cancelDownload can reach this notifier while the
        // download runs.
        notifier = callback
        viewModelScope.launch {
            notifier?.startNotification()
            _downloadProgress.value = 0
            _downloadState.value = 1
            downloadRepository.download(fileUrl, file)
                .collect { progress ->
                    _downloadProgress.value = progress

                    // Examples: progress 42 gives state 1 and -1 gives 3. A progress of 100 with
                    // permission denied gives 2. On API 28 with no resumed activity it also gives
                    // 2. On API 30 it runs onDownloadSuccess and gives 4.
                    _downloadState.value = when (progress) {
                        -1 -> 3

                        100 -> {
                            if (permissionGrantedFlow.value) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    // On API 26 to 29 the install goes ahead here only with a
                                    // resumed activity; otherwise the state becomes 2.
                                    if (App.hasResumedActivity()) {
                                        val activity = App.currentActivity
                                        if (activity is BaseDialogActivity) {
                                            onDownloadSuccess(activity)
                                        }
                                        Log.e(
                                            "ArtworkSearchActivityVM",
                                            "downloadFile1: DOWNLOAD_STATE_SUCCESS"
                                        )
                                        4
                                    } else {
                                        2
                                    }

                                } else {
                                    val activity = App.currentActivity
                                    if (activity is BaseDialogActivity) {
                                        onDownloadSuccess(activity)
                                    }
                                    Log.e(
                                        "ArtworkSearchActivityVM", "downloadFile2: DOWNLOAD_STATE_SUCCESS"
                                    )
                                    4
                                }
                            } else {
                                2
                            }
                        }

                        else -> 1
                    }
                    // The notifier receives every value, including -1 and 100, after the state has
                    // been updated.
                    notifier?.updateProgress(progress)

                }

        }
    }

    companion object {
        /**
         * Needs AppContext.context to be a ViewModelStoreOwner; otherwise the cast throws the
         * first time the companion is touched.
         */
        private val viewModelProvider = ViewModelProvider(AppContext.context as ViewModelStoreOwner)
        @JvmStatic
        fun getInstance(): DownloadUpdateAppViewModel {
            return viewModelProvider[DownloadUpdateAppViewModel::class.java]
        }
    }

}
