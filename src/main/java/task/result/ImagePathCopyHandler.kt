/*
 * Swaps a TaskData's image path for its logical copy path when LogicalCopyHelper returns a
 * different, non-empty path, then always passes the value on with proceed.
 */
package task.result

import android.text.TextUtils
import com.dranonix.art.generator.helper.LogicalCopyHelper
import com.dranonix.art.generator.repository.taskData.TaskData
import handler.ResultHandler

class ImagePathCopyHandler<T> : ResultHandler<T>() {

    override fun handle(resultData: T) {
        if (resultData is TaskData) {
            val imagePath = resultData.imageInput.imagePath
            // A null image path is looked up as an empty string. imageInput is replaced by a copy
            // built from the new path.
            val logicalCopyImagePath = LogicalCopyHelper.getLogicalCopyPath(imagePath ?: "")
            if (!TextUtils.isEmpty(logicalCopyImagePath) && logicalCopyImagePath != imagePath) {
                resultData.imageInput = resultData.imageInput.copy(logicalCopyImagePath)
            }
        }
        proceed(resultData)
    }
}
