package task.result

import android.text.TextUtils
import chain.TaskChain
import com.dranonix.art.generator.http.AiDreamTaskApi
import com.dranonix.art.generator.http.client.ServerSetting
import com.dranonix.art.generator.bean.aidream.extra.ArtPhotographyExtraData
import com.dranonix.art.generator.http.request.Image2TextTaskSubmitRequest
import com.dranonix.art.generator.repository.taskData.TaskData
import errors.ErrorCode
import handler.ResultHandler
import java.io.File

/**
 * Gets the input image ready on the server: the logical copy of the path, the image censor, the
 * upload of the image (and its mask), then the image's text where the prompt asks for it.
 */
class ResultCollectStage<T> : TaskChain<T>() {
    override fun setupHandlers(data: T) {
        addHandler(ImagePathCopyHandler<T>())
            .addHandler(ImageCheckResultHandler<T>())
            .addHandler(UploadImageStep<T>())
            .addHandler(Img2TextStep<T>())
    }
}

/** Uploads the input image (its crop when there is one) and the mask; both URLs go to imageOutput. */
internal class UploadImageStep<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data !is TaskData || TextUtils.isEmpty(data.imageInput.imagePath)
            || !TextUtils.isEmpty(data.imageOutput.uploadImageUrl)
        ) {
            proceed(data)
            return
        }
        val path = data.imageOutput.cropImagePath?.takeIf { File(it).isFile } ?: data.imageInput.imagePath!!
        TaskImageUploader.upload(File(path), "task") { url ->
            if (url == null) {
                fail(ErrorCode.UPLOAD_IMAGE_ERROR)
                return@upload
            }
            data.imageOutput.uploadImagePath = path
            data.imageOutput.uploadImageUrl = url
            data.debugTaskMessage.uploadHost = ServerSetting.serverUrl()
            data.debugTaskMessage.uploadHostMap[path] = ServerSetting.serverUrl()
            // an art photography task keeps its cutout as the draft's maskTempPath
            val mask = data.imageInput.maskPath.takeUnless { it.isNullOrEmpty() }
                ?: (data.draftTaskExtraData as? ArtPhotographyExtraData)?.maskTempPath
            if (TextUtils.isEmpty(mask)) {
                proceed(data)
            } else {
                TaskImageUploader.upload(File(mask!!), "mask") { maskUrl ->
                    if (maskUrl == null) {
                        fail(ErrorCode.UPLOAD_IMAGE_ERROR)
                    } else {
                        data.imageOutput.uploadMaskUrl = maskUrl
                        proceed(data)
                    }
                }
            }
        }
    }
}

/** Puts the uploaded image's description where the prompt holds %pic2text_prompt%. */
internal class Img2TextStep<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data !is TaskData || !data.imageOutput.needImg2Tex || data.imageOutput.uploadImageUrl == null) {
            proceed(data)
            return
        }
        AiDreamTaskApi.imageToText(Image2TextTaskSubmitRequest(data.imageOutput.uploadImageUrl)) { answer, base ->
            val text = answer?.get("text") as? String
            if (!base.isSuccessful || text == null) {
                fail(ErrorCode.SUBMIT_TASK_ERROR)
            } else {
                data.promptInput.img2txt = text
                data.promptOutput.prompt = data.promptOutput.prompt.replace(PLACEHOLDER, text)
                proceed(data)
            }
        }
    }

    companion object {
        const val PLACEHOLDER = "%pic2text_prompt%"
    }
}
