package com.dranonix.art.generator.vm

import androidx.lifecycle.MutableLiveData
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.prilaren.templateRender.bean.CustomTemplate

/**
 * App-wide events of the creative templates: a draft's cutouts are done, a template finished
 * downloading, a draft project or its custom template changed. CreativeTemplateHelper posts, the
 * save pages observe.
 */
class CreativeTemplateVm private constructor() {

    class CutoutResultEvent(val projectId: Long, val success: Boolean)

    class TemplateDownloadEvent(val templateId: String, val status: DownloadStatus)

    val cutoutResultEvent = MutableLiveData<CutoutResultEvent>()
    val templateDownloadEvent = MutableLiveData<TemplateDownloadEvent>()
    private val projectUpdated = MutableLiveData<Long>()
    private val customTemplateChanged = MutableLiveData<CustomTemplate>()

    fun getCutoutLiveData(): MutableLiveData<CutoutResultEvent> = cutoutResultEvent

    fun getTemplateDownloadLiveData(): MutableLiveData<TemplateDownloadEvent> = templateDownloadEvent

    fun getProjectUpdated(): MutableLiveData<Long> = projectUpdated

    fun getCustomTemplateChanged(): MutableLiveData<CustomTemplate> = customTemplateChanged

    companion object {
        private val vm by lazy { CreativeTemplateVm() }

        @JvmStatic
        fun getInstance(): CreativeTemplateVm = vm
    }
}
