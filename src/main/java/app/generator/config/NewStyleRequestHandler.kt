/*
 * Builds a complete new-style dream request from a task's data and stores it on the task. It does
 * not touch the legacy aiDreamRequestData. Prompt, style, image, seed and hires fields are always
 * set. Classification and control-net fields are set only when their inputs exist. The result is
 * wrapped with the scene ids and a flag that is true only when taskChannel is 1.
 */
package app.generator.config

import android.util.Base64
import com.dranonix.art.generator.manager.AppConfig
import com.dranonix.art.generator.helper.RequestParamHelper
import com.dranonix.art.generator.http.request.AsyncAIDreamNewStyleRequest
import com.dranonix.art.generator.repository.taskData.NormalControlNetInput
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.FileUtils

class NewStyleRequestHandler<T> : TaskDataHandler<T>() {

    override fun fillRequest(taskData: TaskData) {
        // A fresh submit info is built on every call, so nothing carries over from an earlier
        // request.
        val requestData = AsyncAIDreamNewStyleRequest.TextArtSubmitInfo()
        requestData.sceneIdList = taskData.getSceneIdList()
        val originText = taskData.promptOutput.prompt
        val encodeBase64Prompt = Base64.encodeToString(originText.toByteArray(),
            Base64.NO_WRAP)
        requestData.prompt =
            if (AppConfig.debugPlainPrompt) originText else encodeBase64Prompt
        requestData.styleId = taskData.dreamStyleItem.stylesId
        // The canvas resolution depends on both the chosen aspect and whether the style is SDXL.
        requestData.canvasResolution = RequestParamHelper.getCanvasResolution(taskData.extraArgsInput.resultAspect,
            taskData.dreamStyleItem.isSdxlStyle)
        requestData.promptImg = taskData.imageOutput.uploadImageUrl
        requestData.imgTagUrl = taskData.imageOutput.imgTagUrl
        requestData.enableAdetailer = taskData.adetailerUse
        requestData.isAdetailerProject = taskData.extraArgsInput.isAdetailerProject
        requestData.seed = taskData.seed
        requestData.subSeed = taskData.extraArgsInput.variationSeed
        // Without micro-draw input the strength falls back to 0.
        requestData.subSeedStrength = taskData.microDrawInput?.subSeedStrength ?: 0f
        // Left unset when there is no detection result.
        taskData.detectOutput.ageGenderRaceGlass?.let {
            requestData.classificationInfo = RequestParamHelper.buildClassificationInfo(it)
        }
        requestData.enableHires = taskData.enableHires()
        requestData.similarityDegree =
            RequestParamHelper.getSimilarityDegree(taskData)
        // For other control-net input types the control-net type, weight and image name stay
        // unset.
        if (taskData.controlNetInput is NormalControlNetInput) {
            val cn = taskData.controlNetInput as NormalControlNetInput
            // SDXL styles and other styles map the same control-net model through different
            // lookups.
            requestData.controlNetType =
                if (taskData.dreamStyleItem.isSdxlStyle) RequestParamHelper.getSdxlControlNetType(cn.model)
                else RequestParamHelper.getControlNetType(cn.model)
            requestData.controlWeight = cn.controlWeight
            // Only the file name of the uploaded image path is sent, not the full path.
            requestData.controlNetImageName = FileUtils.getFileName(taskData.imageOutput.uploadImagePath)
        }
        taskData.aiDreamNewStyleRequestData =
            AsyncAIDreamNewStyleRequest(requestData, taskData.getSceneIdList(),
                taskData.taskChannel == 1)
    }
}
