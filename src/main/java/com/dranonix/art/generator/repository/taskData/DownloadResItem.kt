/*
 * Pairs a resource URL with its save path and optional unzip folder.
 */
package com.dranonix.art.generator.repository.taskData

import com.fasterxml.jackson.annotation.JsonIgnore
import com.dranonix.art.generator.utils.FileUtils
data class DownloadResItem(
    /**
     * 文件的下载保存路径
     */
    val savePath: String = "",
    /**
     * 文件的资源路径
     */
    val resUrl: String = "",
    /**
     * 文件的解压路径
     */
    val unZipFolder: String? = null,
) {
    /**
     * With unZipFolder set, only that folder's existence counts; savePath is checked only when it
     * is null.
     */
    val isDownloaded: Boolean
        @JsonIgnore
        get() = unZipFolder?.let { FileUtils.exists(it) } ?: FileUtils.exists(savePath)
}
