/*
 * Tracks whether the native libraries and model files behind a set of numbered functions are
 * present, downloading or missing, and publishes that to observers on the main thread. One map
 * records a percent per file or library name (-1 missing or failed, 0 to 99 in progress, 100
 * present), one lists the names each function id needs, and a third holds each function's state.
 * startDownloadState must run first: it seeds the maps, starts the handler thread and queues a
 * full refresh. Download callbacks then go through postModelState to that thread, where
 * applyDownloadState updates the maps and posts LiveData updates to the main thread.
 */
package com.dranonix.art.generator.vm


import app.context.AppContext
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.tracking.EventTracker
import livedata.ActionLiveData
import livedata.StateLiveData
import com.dranonix.art.generator.helper.CreativeTemplateHelper
import com.dranonix.art.generator.helper.DetectModelHelper
import com.dranonix.art.generator.manager.AIFeatureManager
import com.dranonix.art.generator.utils.DeviceUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.download.DownloadManager
import com.dranonix.art.generator.utils.download.DownloadStatus
import androidx.annotation.Keep
import inpaint.InPaintFunctions
import java.io.File

class ShareDetectModelViewModel : ViewModel() {
    /**
     * Name to percent, using the -1 / 0..99 / 100 encoding; written by refreshAll,
     * startDownloadState and applyDownloadState.
     */
    private val downloadDetectModelMap: StateLiveData<MutableMap<String, Int>> = StateLiveData<MutableMap<String, Int>>(
        LinkedHashMap<String, Int>())
    /**
     * Emits every update that applyDownloadState accepts, always on the main thread.
     */
    private val updateStateLiveData = ActionLiveData<UpdateDownloadStateBean>()
    /**
     * Function id to the names it needs; filled only in startDownloadState.
     */
    private val downloadModelFuncMap: StateLiveData<MutableMap<Int, MutableSet<String>>> =
        StateLiveData<MutableMap<Int, MutableSet<String>>>(LinkedHashMap<Int, MutableSet<String>>())

    // function id -> state: 0 not ready, 1 downloading, 2 ready
    private val downloadStateMap: StateLiveData<MutableMap<Int, Int>> =
        StateLiveData<MutableMap<Int, Int>>(LinkedHashMap<Int, Int>())
    /**
     * Set to true after each refreshAll and whenever applyDownloadState changes a function state;
     * the value itself carries nothing else.
     */
    private val readyLiveData = ActionLiveData<Boolean>()

    /**
     * Null until startDownloadState, and while null postModelState drops every update.
     */
    private var handler: Handler? = null
    /**
     * Run once on the main thread after the first refresh that startDownloadState queues.
     */
    private var pendingCallback: Runnable? = null
    /**
     * While set, the next accepted update that finds the tertiary template ready fires
     * trackModelsReady once and clears the flag.
     */
    private var deferredUpdate = false
    /**
     * Cached copy of detectSoReady, changed only by refreshDetectReady and read through
     * isDetectReady.
     */
    private var detectReady = false
    private val detectSoReady: Boolean
        /**
         * 判断依赖库和模型是否全部准备好
         */
        get() {
            val downloadingMnnNames = setOf<String>(
                "0a63c79923250ddf_271.dat"
            )
            // An average over a single name is 100 only when that file is recorded as 100, and the
            // two library checks ask AIFeatureManager directly instead of reading the map.
            return getAverageProgress(downloadingMnnNames) == 100f
                    && AIFeatureManager.getInstance().isBaseReady() && AIFeatureManager.getInstance()
                .isMnnReady()
        }

    /**
     * 修改和记录保存进度
     */
    private fun putDetectState(name: String, percent: Int) {
        // Mutates the map held by the LiveData in place, and no setValue is called here.
        downloadDetectModelMap.getValue().put(name, percent)
    }

    /**
     * Moves the state of every function that needs name and returns whether any state changed; a
     * function already at 2 is never changed. A failure sends it to 0, progress sends it to 1 if
     * none of its names is recorded as -1, and 100 sends it to 2 only after every requirement is
     * confirmed. For example, a .dat file at 40 while mnn_so is -1 leaves the function at 0.
     */
    private fun updateInPaintStates(name: String, percent: Int): Boolean {
        var modified = false
        for (entry in downloadModelFuncMap.getValue().entries) {
            if (!entry.value.contains(name)) continue

            val state = downloadStateMap.getValue().get(entry.key)
            if (state == 2) continue

            if (percent == -1 && downloadStateMap.getValue().get(entry.key) != 0) {
                downloadStateMap.getValue().put(entry.key, 0)
                modified = true
                continue
            }

            if (percent >= 0 && percent < 100 && downloadStateMap.getValue()
                    .get(entry.key) != 1
            ) {
                // Here "ready" only means no requirement is recorded as -1, so a name absent from
                // the map does not block the move to 1.
                var allReady = true
                val requiredModels = downloadModelFuncMap.getValue()
                    .get(entry.key)
                if (requiredModels != null) {
                    for (modelName in requiredModels) {
                        val progress = downloadDetectModelMap.getValue().get(modelName)
                        if (progress == -1) {
                            allReady = false
                        }
                    }
                }
                if (allReady) {
                    downloadStateMap.getValue().put(entry.key, 1)
                    modified = true
                    continue
                }
            }

            // Confirmation goes through isModelReady, which reads model files on disk and library
            // percents from the map.
            if (percent == 100) {
                if (!allModelsReady(entry.value)) {
                    continue
                }
                downloadStateMap.getValue().put(entry.key, 2)
                modified = true
            }
        }
        return modified
    }

    /**
     * Only raises functions to 2 and never lowers them, and ids with no requirement set are
     * skipped.
     */
    private fun markInPaintReady() {
        for (id in InPaintFunctions.inPaintFunc) {
            val requiredModels = downloadModelFuncMap.getValue()
                .get(id)
            if (requiredModels == null) continue

            if (allModelsReady(requiredModels)) {
                downloadStateMap.getValue().put(id, 2)
            }
        }
    }

    /**
     * Rebuilds every entry from what is actually present, 100 or -1, then promotes the functions
     * that are ready. initial is true only on the handler thread's what-0 path, while
     * isModelDownloaded calls this on the caller's thread.
     */
    private fun refreshAll(initial: Boolean) {
        // The reset runs before the checks, so they see the cleared libraries and the recopied
        // assets.
        if (DeviceUtils.needsModelReset()) {
            AIFeatureManager.getInstance().clearBaseSo()
            AIFeatureManager.getInstance().clearMnnSo()
            AIFeatureManager.getInstance().clearVnnSo()
            DetectModelHelper.getInstance().copyModelAssets()
        }
        putDetectState(
            "base_so",
            if (AIFeatureManager.getInstance().isBaseReady()) 100 else -1
        )
        putDetectState(
            "mnn_so",
            if (AIFeatureManager.getInstance().isMnnReady()) 100 else -1
        )
        putDetectState(
            "vnn_so",
            if (AIFeatureManager.getInstance().isVnnReady()) 100 else -1
        )
        // video_model_so has no check of its own and copies the vnn library result.
        putDetectState(
            "video_model_so",
            if (AIFeatureManager.getInstance().isVnnReady()) 100 else -1
        )
        val helper: DetectModelHelper = DetectModelHelper.getInstance()
        for (fileName in DetectModelHelper.vnnModelFiles) {
            putDetectState(fileName, if (helper.hasVnnModelFile(fileName)) 100 else -1)
        }
        for (fileName in DetectModelHelper.mnnModelFiles) {
            putDetectState(fileName, if (helper.hasMnnModelFile(fileName)) 100 else -1)
        }
        for (fileName in DetectModelHelper.tfModelFiles) {
            putDetectState(fileName, if (helper.hasTfModelFile(fileName)) 100 else -1)
        }
        // Must follow the map fill, because isSoReady reads the library entries just written.
        markInPaintReady()
        ThreadUtils.runOnMain(Runnable {
            readyLiveData.setValue(true)
            // The lazy refresh from isModelDownloaded passes false, so it never runs the pending
            // callback.
            if (initial) {
                if (pendingCallback != null) {
                    pendingCallback!!.run()
                }
            }
        })
    }

    /**
     * A percent equal to the recorded one is dropped, so repeated progress callbacks such as 37
     * then 37 cause only one update.
     */
    private fun applyDownloadState(payload: UpdateDownloadStateBean) {
        val recorded = downloadDetectModelMap.getValue().get(payload.name)
        if (recorded == null || recorded != payload.percent) {
            putDetectState(payload.name, payload.percent)
            val modified = updateInPaintStates(payload.name, payload.percent)
            ThreadUtils.runOnMain(Runnable {
                if (modified) {
                    readyLiveData.setValue(true)
                }
                updateStateLiveData.setValue(payload)
                if (deferredUpdate && CreativeTemplateHelper.getInstance().isTertiaryReady) {
                    deferredUpdate = false
                    EventTracker.trackModelsReady()
                }
            })
        }
    }

    /**
     * Model names are judged by file existence in their category folder and the three library
     * names by the map. Any other name, video_model_so included, gives false.
     */
    private fun isModelReady(fileName: String): Boolean {
        if (DetectModelHelper.vnnModelFiles.contains(fileName)) {
            return hasVnnModelFile(fileName)
        }
        if (DetectModelHelper.mnnModelFiles.contains(fileName)) {
            return hasMnnModelFile(fileName)
        }
        if (DetectModelHelper.tfModelFiles.contains(fileName)) {
            return hasTfModelFile(fileName)
        }
        when (fileName) {
            "base_so", "mnn_so", "vnn_so" -> return isSoReady(
                fileName
            )

            else -> return false
        }
    }

    /**
     * An empty set gives true.
     */
    private fun allModelsReady(fileNames: Set<String>): Boolean {
        for (fileName in fileNames) {
            if (!isModelReady(fileName)) {
                return false
            }
        }
        return true
    }

    private fun hasMnnModelFile(fileName: String): Boolean {
        return File(DetectModelHelper.filesDir + "/model/mnn/" + fileName).exists()
    }

    /**
     * vnn_so and mnn_so count only when base_so is also 100; for example, base_so at 100 with
     * mnn_so at -1 makes mnn_so false.
     */
    private fun isSoReady(fileName: String): Boolean {
        val baseState = downloadDetectModelMap.getValue().get("base_so")
        when (fileName) {
            "base_so" -> return baseState == 100
            "vnn_so" -> return baseState == 100 && downloadDetectModelMap.getValue()
                .get("vnn_so") == 100

            "mnn_so" -> return baseState == 100 && downloadDetectModelMap.getValue()
                .get("mnn_so") == 100

            else -> return false
        }
    }

    private fun hasTfModelFile(fileName: String): Boolean {
        return File(DetectModelHelper.filesDir + "/model/tf/" + fileName).exists()
    }

    private fun hasVnnModelFile(fileName: String): Boolean {
        return File(DetectModelHelper.filesDir + "/model/vnn/" + fileName).exists()
    }

    /**
     * An unknown name gives 0f, and -1 is returned as -1f with no clamping.
     */
    fun getDownloadProgress(fileName: String): Float {
        val value = downloadDetectModelMap.getValue().get(fileName)
        return (if (value != null) value else 0) * 1.0f
    }

    /**
     * Negative and unknown entries add 0 but still count in the divisor; for example, {a: 100, b:
     * -1, c: absent} gives 100 / 3 ≈ 33.3. An empty set gives 100.
     */
    fun getAverageProgress(fileNames: Set<String>): Float {
        if (fileNames.isEmpty()) {
            return 100f
        }
        var sum = 0
        for (fileName in fileNames) {
            val value = downloadDetectModelMap.getValue().get(fileName)
            if (value != null) {
                sum += if (value < 0) 0 else value
            }
        }
        return sum * 1.0f / fileNames.size
    }

    fun getDownloadStateLiveData(): StateLiveData<MutableMap<Int, Int>> {
        return downloadStateMap
    }

    fun getUpdateLiveData(): ActionLiveData<UpdateDownloadStateBean> {
        return updateStateLiveData
    }

    fun getReadyLiveData(): ActionLiveData<Boolean> {
        return readyLiveData
    }

    /**
     * Reads only the recorded percents and never asks AIFeatureManager.
     */
    val isBaseAndMnnReady: Boolean
        get() {
            return downloadDetectModelMap.getValue().get("base_so") == 100 && downloadDetectModelMap.getValue()
                .get("mnn_so") == 100
        }

    /**
     * Marks every name missing and every function 0, installs the requirement sets, then starts a
     * new handler thread and queues a full refresh that restores 100 for whatever exists. The maps
     * are seeded before the message is sent, so the refresh sees complete requirement sets.
     */
    fun startDownloadState(callback: Runnable) {
        this.pendingCallback = callback
        putDetectState("base_so", -1)
        putDetectState("mnn_so", -1)
        putDetectState("vnn_so", -1)
        putDetectState("video_model_so", -1)
        for (fileName in DetectModelHelper.vnnModelFiles) {
            putDetectState(fileName, -1)
        }
        for (fileName in DetectModelHelper.mnnModelFiles) {
            putDetectState(fileName, -1)
        }
        for (fileName in DetectModelHelper.tfModelFiles) {
            putDetectState(fileName, -1)
        }
        for (functionId in InPaintFunctions.inPaintFunc) {
            downloadStateMap.getValue().put(functionId, 0)
        }

        // Required names for each function id, which updateInPaintStates and markInPaintReady
        // read.
        downloadModelFuncMap.getValue().put(
            2,
            mutableSetOf<String>(
                "mnn_so",
                "0a63c79923250ddf_271.dat"
            )
        )
        downloadModelFuncMap.getValue().put(
            3,
            mutableSetOf<String>(
                "mnn_so",
                "0eecce2bf2c6cf35_271.dat"
            )
        )
        downloadModelFuncMap.getValue().put(
            4,
            mutableSetOf<String>(
                "vnn_so",
                "face_mask[1.0.0].vnnmodel",
                "mnn_so",
                "c16cda7048908362_271.dat"
            )
        )
        downloadModelFuncMap.getValue().put(
            5,
            mutableSetOf<String>(
                "mnn_so",
                "57819c536a01f74b.dat",
                "vnn_so",
                "face_mask[1.0.0].vnnmodel"
            )
        )
        downloadModelFuncMap.getValue().put(
            6,
            mutableSetOf<String>("mnn_so", "28c3f5eb125aa109.dat")
        )
        downloadModelFuncMap.getValue().put(
            7,
            mutableSetOf<String>(
                "sp1.dat",
                "sp0.dat",
                "mnn_so",
                "57819c536a01f74b.dat"
            )
        )
        downloadModelFuncMap.getValue().put(
            9,
            mutableSetOf<String>(
                "sp1.dat",
                "sp0.dat",
                "vnn_so",
                "face_mask[1.0.0].vnnmodel",
                "mnn_so",
                "0eecce2bf2c6cf35_271.dat",
                "c16cda7048908362_271.dat"
            )
        )

        // Ends any earlier handler thread so that only the new one takes updates; quitSafely still
        // lets messages that are already due finish.
        handler?.looper?.quitSafely()
        val handlerThread = HandlerThread("downloadModelState")
        handlerThread.start()
        // what 0: refresh all states, what 1: apply a single download update
        handler = object : Handler(handlerThread.getLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 1) {
                    val payload = msg.obj
                    if (payload is UpdateDownloadStateBean) {
                        applyDownloadState(payload)
                        return
                    }
                }
                if (msg.what == 0) {
                    refreshAll(true)
                }
            }
        }
        // The what-0 message runs refreshAll(true) on the handler thread.
        handler!!.sendMessage(handler!!.obtainMessage(0))
    }

    /**
     * Anything other than -1 counts, including 0 to 99 and names missing from the map, since null
     * != -1. An empty map is first filled synchronously on the calling thread.
     */
    fun isModelDownloaded(fileName: String): Boolean {
        if (downloadDetectModelMap.getValue().isEmpty()) {
            refreshAll(false)
        }
        return downloadDetectModelMap.getValue().get(fileName) != -1
    }

    fun setDeferredUpdate(deferredUpdate: Boolean) {
        this.deferredUpdate = deferredUpdate
    }

    fun refreshDetectReady() {
        detectReady = detectSoReady
    }

    fun postModelState(fileName: String, percent: Int) {
        if (handler != null) {
            val msg = handler!!.obtainMessage(1)
            msg.obj = UpdateDownloadStateBean(fileName, percent)
            handler!!.sendMessage(msg)
        }
    }

    /**
     * Stops the handler thread, so later posts go to a looper that has quit.
     */
    override fun onCleared() {
        super.onCleared()
        handler?.looper?.quitSafely()
    }

    /**
     * Skips names that are present, downloading or unknown to the map. Posting 0 first moves the
     * dependent functions to the downloading state.
     */
    fun downloadModel(url: String, filePath: String, fileName: String) {
        if (isModelDownloaded(fileName)) {
            return
        }
        postModelState(fileName, 0)
        DownloadManager.getInstance().download(
            url, url, filePath
        ) { filePath, written, total, status ->
            when (status) {
                // Only SUCCESS gives 100, because progress is capped at 99 below; written 512 of
                // total 1024 gives 50. If total is 0, the float division yields Infinity, which
                // becomes 99 after the cap, or NaN when written is also 0, which becomes 0.
                DownloadStatus.SUCCESS -> postModelState(fileName, 100)
                DownloadStatus.FAIL -> postModelState(fileName, -1)
                else -> postModelState(
                    fileName,
                    minOf(
                        (1.0f * written / total * 100).toInt(),
                        99
                    )
                )
            }
        }
    }

    /**
     * False until refreshDetectReady has run and found the libraries and the model ready.
     */
    val isDetectReady: Boolean
        get() {
            return detectReady
        }

    /**
     * percent uses the same -1 / 0..99 / 100 encoding as the name map.
     */
    data class UpdateDownloadStateBean(val name: String, val percent: Int)

    companion object {
        private var viewModelProvider: ViewModelProvider? = null

        /**
         * Creates the provider lazily, which requires AppContext.context to implement
         * ViewModelStoreOwner, so every caller gets the one instance kept in that owner's store.
         */
        @get:Keep
        val instance: ShareDetectModelViewModel
            get() {
                if (viewModelProvider == null) {
                    viewModelProvider =
                        ViewModelProvider(AppContext.context as ViewModelStoreOwner)
                }
                return viewModelProvider!!.get(
                    ShareDetectModelViewModel::class.java
                )
            }
    }
}
