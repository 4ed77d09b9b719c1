package prompt

import chain.TaskChain
import com.dranonix.art.generator.bean.baiducensor.BaiduCensorResult
import com.dranonix.art.generator.utils.JsonUtils
import com.dranonix.art.generator.http.AiDreamTaskApi
import com.dranonix.art.generator.http.client.ServerSetting
import com.dranonix.art.generator.http.polling.TextCensor
import com.dranonix.art.generator.http.request.TranslateAIRequest
import com.dranonix.art.generator.repository.taskData.TaskData
import censor.IllegalPromptResult
import errors.ErrorCode
import handler.ResultHandler

/**
 * Builds the prompt that is sent: the image-to-text placeholder and the detail loras, then an
 * English translation of a prompt in another language, then the text censor.
 */
class PromptBuildStage<T> : TaskChain<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun setupHandlers(data: T) {
        if (data is TaskData) {
            addHandler(Img2TxtPromptStep() as ResultHandler<T>)
                .addHandler(DetailEnhanceStep() as ResultHandler<T>)
        }
        addHandler(TranslateStep<T>()).addHandler(TextCensorStep<T>())
    }
}

/** Translates a prompt that is not plain ASCII into English (the models read English). */
internal class TranslateStep<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data !is TaskData || data.promptOutput.prompt.all { it.code < 128 }) {
            proceed(data)
            return
        }
        val request = TranslateAIRequest()
        request.text = data.promptOutput.prompt
        request.appId = ServerSetting.APP_ID
        AiDreamTaskApi.translate(request) { response, base ->
            val parts = response?.transResult
            if (!base.isSuccessful || parts.isNullOrEmpty()) {
                fail(ErrorCode.TRANSLATE_ERROR)
            } else {
                data.promptOutput.prompt = parts.joinToString(" ") { it.dst ?: "" }.trim()
                proceed(data)
            }
        }
    }
}

/**
 * The text censor: a compliant prompt goes on; another ends the pipeline with ILLEGAL_PROMPT
 * (ILLEGAL_TRANSLATE_PROMPT for a translated one) and the censor's answer.
 */
internal class TextCensorStep<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        val prompt = (data as? TaskData)?.promptOutput?.prompt
        if (prompt.isNullOrBlank()) {
            proceed(data)
            return
        }
        val translated = data.promptInput.prompt.any { it.code >= 128 }
        TextCensor.getInstance().checkText(prompt, object : TextCensor.CensorCallback {
            override fun onResult(result: Int, json: String) {
                if (result == COMPLIANT) {
                    proceed(data)
                } else {
                    fail(
                        if (translated) ErrorCode.ILLEGAL_TRANSLATE_PROMPT else ErrorCode.ILLEGAL_PROMPT,
                        IllegalPromptResult(json, withoutHits(prompt, json))
                    )
                }
            }

            override fun onFailed(f: Int) {
                fail(ErrorCode.ILLEGAL_NETWORK_ERROR)
            }
        })
    }

    companion object {
        const val COMPLIANT = 1

        /** The prompt without the words the censor's answer names. */
        fun withoutHits(prompt: String, json: String): String =
            JsonUtils.fromJson(json, BaiduCensorResult::class.java)?.deleteIllegalWords(prompt) ?: prompt
    }
}
