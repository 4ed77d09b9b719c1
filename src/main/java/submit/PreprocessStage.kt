package submit

import android.graphics.BitmapFactory
import android.text.TextUtils
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData
import com.dranonix.art.generator.repository.taskData.TaskData
import errors.ErrorCode
import handler.ResultHandler

/**
 * Checks the input before any work: a task needs a prompt unless it has an image, the style's
 * default prompt or an artwork template; an input image must decode.
 */
class PreprocessStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        val imagePath = when (data) {
            is TaskData -> data.imageInput.imagePath
            is AiExpandTaskData -> data.imagePath
            else -> null
        }
        if (data is TaskData && TextUtils.isEmpty(imagePath) && data.promptInput.prompt.isBlank()
            && !data.promptInput.useStyleDefaultPrompt && data.artworkTask == null
        ) {
            fail(ErrorCode.PROMPT_EMPTY)
            return
        }
        if (!TextUtils.isEmpty(imagePath)) {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imagePath, options)
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                fail(ErrorCode.DECODE_IMAGE_ERROR)
                return
            }
        }
        proceed(data)
    }
}
