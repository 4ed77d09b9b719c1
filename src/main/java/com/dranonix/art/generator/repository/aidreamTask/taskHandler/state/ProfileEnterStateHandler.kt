/*
 * Checks the data before proceeding: for TaskAiProfileData it reads the photo's bounds and fails
 * with DECODE_IMAGE_ERROR when no width comes back, while other data passes on unchanged.
 */
package com.dranonix.art.generator.repository.aidreamTask.taskHandler.state

import android.graphics.BitmapFactory
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import errors.ErrorCode
import handler.ResultHandler

/** An AI profile task starts from a photo that decodes. */
class ProfileEnterStateHandler<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data is TaskAiProfileData) {
            // Reads only the bounds, so no pixel memory is allocated.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(data.imagePath, options)
            if (options.outWidth <= 0) {
                fail(ErrorCode.DECODE_IMAGE_ERROR)
                return
            }
        }
        proceed(data)
    }
}
