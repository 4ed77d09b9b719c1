package com.dranonix.art.generator.helper

import com.dranonix.art.generator.utils.FileUtils
import com.dranonix.art.generator.utils.StoragePaths
import java.io.File

/**
 * A task's own copy of a picture the user picked from outside the app (the gallery may drop it
 * before the task is done): copied once into the app's temp folder, named by the source's path,
 * size and time. A picture already inside the app's folders is used as it is; an empty result
 * means the picture could not be read.
 */
object LogicalCopyHelper {
    @JvmStatic
    fun getLogicalCopyPath(path: String): String {
        val source = File(path)
        if (!source.isFile) return ""
        val temp = StoragePaths.getInstance().getTempDir()
        val appDir = File(temp).parentFile?.parentFile?.path ?: temp
        if (source.path.startsWith(appDir)) {
            return path
        }
        val name = "copy_" + (path + source.length() + source.lastModified()).hashCode().toUInt() + "." + source.extension.ifEmpty { "jpg" }
        val copy = File(temp, name)
        if (copy.isFile || FileUtils.copyFile(path, copy.path)) {
            return copy.path
        }
        return ""
    }
}
