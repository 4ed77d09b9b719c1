/*
 * Appends LoRA tags to the prompt as one step of a handler chain. It adds a fixed-weight detail
 * tag when detail enhancement is on and a level-weighted tag whose name depends on whether the
 * style is SDXL. It also adds the style's own LoRA prompt and a face tag for face-type tasks,
 * writes the prompt back to promptOutput and calls proceed.
 */
package prompt

import android.text.TextUtils
import com.dranonix.art.generator.repository.taskData.TaskData
import handler.ResultHandler
import java.util.Locale

/**
 * Detail enhancement(细节增强)
 */
class DetailEnhanceStep : ResultHandler<TaskData>() {
    override fun handle(data: TaskData) {
        val dreamStyleItem = data.dreamStyleItem

        val promptInput = data.promptInput

        val needDetail = promptInput.detailEnhanceUse
        var prompt = data.promptOutput.prompt

        // Fine enhancement ↗
        if (needDetail) {
            // A comma joins the tag unless the prompt is empty or already ends in one, so "cat"
            // becomes "cat,<lora:detail_enhancer:0.3>" and "cat," gets no second comma.
            prompt =
                if (prompt.isNotEmpty() && prompt.lastIndexOf(",") != prompt.length - 1) {
                    "$prompt,<lora:detail_enhancer:0.3>"
                } else {
                    prompt + "<lora:detail_enhancer:0.3>"
                }
        }
        // SDXL styles always get the level tag, even at level 0, while other styles get it only
        // above 0. Locale.ROOT keeps a dot as the decimal separator, and %f prints six places, so
        // 0.5 gives 0.500000.
        if (data.dreamStyleItem.isSdxlStyle) {
            // sdxl fine enhancement
            prompt += String.format(
                Locale.ROOT,
                ", <lora:gzy_detailer_xl:%f>",
                promptInput.detailEnhanceLevel,
            )
        } else if (promptInput.detailEnhanceLevel > 0f) {
            prompt += String.format(
                Locale.ROOT,
                ", <lora:detail_enhancer:%f>",
                promptInput.detailEnhanceLevel,
            )
        }

        // Lora prompt value of the style ↗
        if (!TextUtils.isEmpty(dreamStyleItem.loraPrompt)) {
            prompt =
                if (prompt.isNotEmpty() && prompt.lastIndexOf(",") != prompt.length - 1) {
                    "$prompt,${dreamStyleItem.loraPrompt}"
                } else {
                    prompt + dreamStyleItem.loraPrompt
                }
        }

        if (data.isCnFaceType()) {
            prompt = if (prompt.isNotEmpty() && prompt.lastIndexOf(",") != prompt.length - 1) {
                "$prompt,<lora:ip-adapter-faceid-plusv2_sdxl_lora:1>"
            } else {
                prompt + "<lora:ip-adapter-faceid-plusv2_sdxl_lora:1>"
            }
        }
        data.promptOutput.prompt = prompt

        proceed(data)
    }
}
