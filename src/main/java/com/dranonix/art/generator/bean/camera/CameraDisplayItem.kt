/*
 * Describes one camera preview entry by an image and a video file name. It resolves each name
 * under DIR, either into a remote URL through AssetPaths or, for the video, into a file path under
 * the StoragePaths root.
 */
package com.dranonix.art.generator.bean.camera

import com.dranonix.art.generator.utils.StoragePaths
import assets.AssetPaths
import java.io.File

class CameraDisplayItem() {

    companion object {
        const val DIR = "Camera/Preview/"
    }

    /**
     * Both names start empty and have no Kotlin setter; every derived URL or path appends them to
     * DIR as they are.
     */
    val image: String = ""
    val video: String = ""

    val videoUrl: String
        get() {
            return AssetPaths.getUseFileUrl(DIR + video)
        }

    val videoLocalPath: String
        get() {
            return StoragePaths.getInstance().rootPath + File.separator + DIR + video
        }

    val imageUrl: String
        get() {
            return AssetPaths.getUseFileUrl(DIR + image)
        }
}
