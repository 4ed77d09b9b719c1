package task.result

import com.dranonix.art.generator.http.AiDreamTaskApi
import com.dranonix.art.generator.http.bean.FileUploadRequest
import com.dranonix.art.generator.http.client.ServerSetting
import locale.LocaleUtils
import java.io.File

/** Uploads a task's input file; the callback gets its URL, or null when the upload failed. */
object TaskImageUploader {
    @JvmStatic
    fun upload(file: File, func: String, callback: (String?) -> Unit) {
        val request = FileUploadRequest(
            subDir = "task", appId = ServerSetting.APP_ID, platform = 2,
            locale = LocaleUtils.getLanguage() + "_" + LocaleUtils.getRegion(),
            func = func, fmt = file.extension.ifEmpty { "png" }
        )
        AiDreamTaskApi.uploadImage(file, request) { url, base ->
            callback(if (base.isSuccessful && !url.isNullOrEmpty()) url else null)
        }
    }
}
