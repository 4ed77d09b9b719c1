/*
 * Chooses where the image-to-text text goes. With a style default prompt or a task prompt, a
 * non-zero img2textMode and an image path, mode 1 puts it first and mode 2 puts it last. Otherwise
 * the control net branch may put it first. The prompt is always written back before proceed runs.
 */
package prompt

import android.text.TextUtils
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.repository.taskData.NormalControlNetInput
import com.dranonix.art.generator.repository.taskData.TaskData
import handler.ResultHandler

/**
 * Puts the image-to-text prompt into the prompt, as the style's img2text mode or the control net
 * model asks, and marks the image output as needing image-to-text.
 */
class Img2TxtPromptStep : ResultHandler<TaskData>() {
    override fun handle(resultData: TaskData) {
        val promptInput = resultData.promptInput
        var resultPrompt = resultData.promptOutput.prompt
        val dreamStyleItem = resultData.dreamStyleItem
        val useStyleDefaultPrompt = promptInput.useStyleDefaultPrompt
        val hasPrompt = !TextUtils.isEmpty(resultData.artworkTask)
        val controlNetInput = resultData.controlNetInput
        // The model is -1 unless the input is a NormalControlNetInput, so any other input never
        // matches models 5, 3 or 2.
        val controlNetModel = (controlNetInput as? NormalControlNetInput)?.model ?: -1
        var pic2Prompt = promptInput.img2txt
        // An empty img2txt falls back to the %pic2text_prompt% placeholder, so pic2Prompt is never
        // empty after this line.
        pic2Prompt = if (!TextUtils.isEmpty(pic2Prompt)) pic2Prompt else "%pic2text_prompt%"
        var link = TextUtils.isEmpty(pic2Prompt)
        var needImg2Text = false
        if ((useStyleDefaultPrompt || hasPrompt) && dreamStyleItem.img2textMode != 0 && !TextUtils.isEmpty(
                resultData.imageInput.imagePath,
            )
        ) {
            // A non-zero mode other than 1 or 2 changes nothing and does not reach the control net
            // branch either.
            if (dreamStyleItem.img2textMode == 1) {
                // Prepending adds a comma unless the prompt is empty or starts with one: with P as
                // the text, "a" and ",a" both give "P,a".
                resultPrompt =
                    if (resultPrompt.isNotEmpty() && resultPrompt.indexOf(",") != 0) "$pic2Prompt,$resultPrompt" else pic2Prompt + resultPrompt
                needImg2Text = true
            } else if (dreamStyleItem.img2textMode == 2) {
                // Appending uses the mirror rule on a trailing comma: "a" and "a," both give
                // "a,P".
                resultPrompt =
                    if (resultPrompt.isNotEmpty() && resultPrompt.lastIndexOf(",") != resultPrompt.length - 1) "$resultPrompt,$pic2Prompt" else resultPrompt + pic2Prompt
                needImg2Text = true
            }
        } else {
            if ((TextUtils.isEmpty(resultPrompt) || useStyleDefaultPrompt) && !TextUtils.isEmpty(
                    resultData.imageInput.imagePath,
                ) && (controlNetModel == 5 || controlNetModel == 3 || controlNetModel == 2)
            ) {
                // With an empty prompt or the style's default prompt, an input image and control net model 5, 3 or 2, the image-to-text prompt goes in front.
                resultPrompt =
                    if (resultPrompt.isNotEmpty() && resultPrompt.indexOf(",") != 0) "$pic2Prompt,$resultPrompt" else pic2Prompt + resultPrompt
                needImg2Text = true
            }
        }

        resultData.promptOutput.prompt = resultPrompt
        // The flag is only ever set to true here, so an earlier true value is never cleared.
        if (needImg2Text) {
            resultData.imageOutput.needImg2Tex = needImg2Text
        }
        proceed(resultData)
    }
}
