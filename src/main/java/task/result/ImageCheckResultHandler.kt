/*
 * Lets a task continue in a handler chain only after its image passes a censor check. A TaskData
 * whose image has a path and has not yet passed censoring is sent to ImageCensorHelper, and the
 * returned type decides whether the chain proceeds or fails. Values that are not TaskData, have no
 * image input or path, or already have passImageCensor set are passed on at once with proceed.
 */
package task.result

import android.util.Log
import com.dranonix.art.generator.http.polling.ImageCensorHelper
import com.dranonix.art.generator.manager.StopServiceManager
import com.dranonix.art.generator.repository.taskData.ImageInput
import com.dranonix.art.generator.repository.taskData.TaskData
import android.text.TextUtils
import errors.ErrorCode
import handler.ResultHandler
import java.util.ArrayList

class ImageCheckResultHandler<T> : ResultHandler<T>() {

    private fun handleCensorResult(
        handler: ImageCheckResultHandler<T>,
        input: ImageInput,
        mode: Int,
        resultBean: T,
        result: ImageCensorHelper.CensorResult
    ) {
        // Type 2 uploads a report holding the image path and the censor JSON, then fails with
        // ILLEGAL_IMAGE once the upload callback fires. Types 4 and 5 fail with
        // CHECK_IMAGE_ILLEGAL_FAIL, type 6 fails with CHECK_IMAGE_ILLEGAL_ERROR, and any other
        // type lets the task go on.
        when (result.type) {
            2 -> {
                val urlList = ArrayList<String>()
                // handle reaches the censor check only with a non-empty imagePath.
                urlList.add(input.imagePath!!)

                StopServiceManager.getInstance().uploadReportAsync(
                    2,
                    "",
                    "",
                    "",
                    mode,
                    urlList,
                    result.json
                ) { reportIllegalImage(handler) }

            }

            4, 5 -> {
                handler.fail(ErrorCode.CHECK_IMAGE_ILLEGAL_FAIL)
            }

            6 -> {
                Log.e("lintao camera", "imageIllegalToken")
                handler.fail(ErrorCode.CHECK_IMAGE_ILLEGAL_ERROR)
            }

            else -> {
                handler.proceed(resultBean)
            }
        }
    }

    private fun reportIllegalImage(handler: ImageCheckResultHandler<T>) {
        handler.fail(ErrorCode.ILLEGAL_IMAGE)
    }

    override fun handle(resultData: T) {
        // mode stays 0 for values that are not TaskData.
        var mode = 0
        var input: ImageInput? = null
        if (resultData is TaskData) {
            mode = resultData.mode
            input = resultData.imageInput
        }
        if (input != null) {
            if (TextUtils.isEmpty(input.imagePath) || input.passImageCensor) {
                proceed(resultData)
                return
            }
            val handler: ImageCheckResultHandler<T> = this
            // The chain resumes later from the censor callback, so handle returns before proceed
            // or fail is called.
            ImageCensorHelper.getInstance().checkImage(input.imagePath) { r ->
                handleCensorResult(
                    handler,
                    input,
                    mode,
                    resultData,
                    r
                )
            }
        } else {
            proceed(resultData)
        }
    }
}
