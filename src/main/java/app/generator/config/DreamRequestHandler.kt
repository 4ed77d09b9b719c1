/*
 * Fills the legacy dream request from a task's data. Prompt, account and image fields are set
 * first, then the style's settings are copied in. Control-net rules run last and may change fields
 * that the style copy just wrote.
 */
package app.generator.config

import android.util.Base64
import com.dranonix.art.generator.manager.AppConfig
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.helper.GpPurchaseCache
import com.dranonix.art.generator.http.request.AsyncAIDreamRequest
import com.dranonix.art.generator.repository.taskData.ControlNetInput
import com.dranonix.art.generator.repository.taskData.NormalControlNetInput
import com.dranonix.art.generator.repository.taskData.TaskData

class DreamRequestHandler<T> : TaskDataHandler<T>() {
    override fun fillRequest(taskData: TaskData) {
        val dreamRequest = taskData.aiDreamRequestData
        dreamRequest.sceneIdList = taskData.getSceneIdList()
        val originText = taskData.promptOutput.prompt
        // NO_WRAP keeps the Base64 text on one line. toByteArray() encodes the prompt as UTF-8.
        val encodeBase64Prompt = Base64.encodeToString(originText.toByteArray(),
            Base64.NO_WRAP)
        dreamRequest.prompt =
            if (AppConfig.debugPlainPrompt) originText else encodeBase64Prompt
        dreamRequest.uuid = AccountManager.getInstance().orCreateAccountUuid
        dreamRequest.gpd = GpPurchaseCache.getGpHistoryPurchases()
        dreamRequest.promptImg = taskData.imageOutput.uploadImageUrl
        dreamRequest.imgTagUrl = taskData.imageOutput.imgTagUrl
        dreamRequest.denoising = taskData.imageInput.denoising
        dreamRequest.seed = taskData.seed
        // read, but not applied to the request
        val newTextAddMode = AppConfig.isNewTextAddMode
        // Always sent as -1 from this handler.
        dreamRequest.restoreFaces = -1
        if (AppConfig.debugFreeConsume) { // 避免消耗积分
            dreamRequest.consumeCount = 0
        }
        // Hires is checked first, so a task that is both hires and new micro-draw uses the hires
        // strength.
        dreamRequest.subSeedStrength = resolveSubSeedStrength(taskData)

        dreamRequest.pattern = taskData.pattern
        dreamRequest.tryChannel = taskData.taskChannel
        // The style copy must come before the control-net adjustments. Those adjustments overwrite
        // mode, cfgScale and adetailerUse, and running them first would let the style values
        // replace them.
        copyDreamStyle(dreamRequest, taskData.dreamStyleItem)
        applyControlNetAdjustments(dreamRequest, taskData.controlNetInput)
    }

    /**
     * The !! throws if isNewMicroDraw() is true while microDrawInput is null. Tasks that are
     * neither hires nor new micro-draw get 0.
     */
    private fun resolveSubSeedStrength(taskData: TaskData): Float {
        return when {
            taskData.isHires() -> taskData.hiresDrawInput.subSeedStrength
            taskData.isNewMicroDraw() -> {
                taskData.microDrawInput!!.subSeedStrength
            }
            else -> 0f
        }
    }

    /**
     * Overwrites every listed field with the style's value, including cfgScale and mode, which
     * later steps may change again.
     */
    private fun copyDreamStyle(dreamRequest: AsyncAIDreamRequest, style: DreamStyleItem) {
        dreamRequest.mode = style.mode
        dreamRequest.ef = style.ef
        dreamRequest.promptStyle = style.stylePrompt
        dreamRequest.np = style.negativePrompt
        dreamRequest.clipSkip = style.clipSkip
        dreamRequest.blockedWords = style.blockedWords
        dreamRequest.style = style.postStyleId
        dreamRequest.cfgScale = style.cfgScale
        dreamRequest.iter = style.samplingStep
    }

    private fun applyControlNetAdjustments(dreamRequest: AsyncAIDreamRequest,
                                           input: ControlNetInput) {
        mapModeForImgToImg(dreamRequest, input)
        resetCfgScaleForFace(dreamRequest, input)
        disableFaceAdetailer(dreamRequest, input)
    }

    /**
     * Only for a NormalControlNetInput that is not in image-to-image control mode: mode 5 becomes
     * 9, 6 becomes 10, and every other mode stays as it is.
     */
    private fun mapModeForImgToImg(dreamRequest: AsyncAIDreamRequest, input: ControlNetInput) {
        if (input is NormalControlNetInput
            && input.isNotImgToImgControlMode) {
            when (dreamRequest.mode) {
                5 -> {
                    dreamRequest.mode = 9
                }
                6 -> {
                    dreamRequest.mode = 10
                }
            }
        }
    }

    /**
     * For face-type control nets, cfgScale is forced to 1 whatever the style set.
     */
    private fun resetCfgScaleForFace(dreamRequest: AsyncAIDreamRequest,
                                     input: ControlNetInput) {
        if (input is NormalControlNetInput && input.isCnFaceType()) {
            dreamRequest.cfgScale = 1f
        }

    }

    /**
     * For face-type control nets, adetailerUse is set to -1.
     */
    private fun disableFaceAdetailer(dreamRequest: AsyncAIDreamRequest,
                                     input: ControlNetInput) {
        if (input is NormalControlNetInput && input.isCnFaceType()) {
            dreamRequest.adetailerUse = -1
        }
    }

}
