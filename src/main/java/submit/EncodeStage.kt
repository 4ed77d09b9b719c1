package submit

import android.util.Base64
import com.dranonix.art.generator.manager.AppConfig
import com.dranonix.art.generator.repository.taskData.TaskData
import handler.ResultHandler

/**
 * Encodes the instruct edit's prompt as the server wants it (Base64 of UTF-8, no wrap; plain with
 * AppConfig.debugPlainPrompt). The other requests' handlers encode their prompts themselves.
 */
class EncodeStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data is TaskData) {
            val request = data.aiDreamP2PRequestData
            val prompt = request.prompt
            if (prompt != null && !AppConfig.debugPlainPrompt) {
                request.prompt = Base64.encodeToString(prompt.toByteArray(), Base64.NO_WRAP)
            }
        }
        proceed(data)
    }
}
