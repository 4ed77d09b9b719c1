/*
 * TaskData holds the inputs of one generation task, together with request, response and output
 * holders that exist only at runtime, and derives billing and mode decisions from them.
 * Constructor properties are serialized, while every @JsonIgnore member is left out of Jackson's
 * JSON, so a deserialized task starts with fresh outputs and default requests. The predicates
 * check taskType codes, the ControlNetInput subtype, whether microDrawInput is present, and the
 * style's pre-action config. getNeedPointDemand asks BillingManager for scene ids built from this
 * whole object, then for their point cost.
 */
package com.dranonix.art.generator.repository.taskData

import com.fasterxml.jackson.annotation.JsonIgnore
import com.dranonix.art.generator.bean.aidream.AiDreamImageType
import com.dranonix.art.generator.bean.aidream.extra.DraftTaskExtraData
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.billing.manager.BillingManager
import com.dranonix.art.generator.http.request.AsyncAIDreamComfyUIRequest
import com.dranonix.art.generator.http.request.AsyncAIDreamNewStyleRequest
import com.dranonix.art.generator.http.request.AsyncAIDreamRequest
import com.dranonix.art.generator.http.request.UnidreamP2PAsyncInferVo
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.vm.ArtworkHomeViewModel

data class TaskData(
    val dreamStyleItem: DreamStyleItem = DreamStyleItem.createNoStyleItem(),
    val mode: Int = 0,
    var seed: Long = -1L,
    var aiDraftId: Long = -1L,
    val adetailerUse: Boolean = false,
    val pattern: Int = 0,
    val artworkTask: String? = null,
    val usePromptId: Int = 0,
    val draftTaskExtraData: DraftTaskExtraData? = null,
    val ipAdapterImage: String? = null,
    val aiDreamImageType: AiDreamImageType? = null,
    //任务通道
    var taskChannel: Int = 0,
    /**
     * 任务输入数据
     */
    val controlNetInput: ControlNetInput = ControlNetInput(),
    val extraArgsInput: ExtraArgsInput = ExtraArgsInput(),
    val promptInput: PromptInput = PromptInput(),
    val downloadResInput: DownloadResInput = DownloadResInput(),
    val detectInput: DetectInput = DetectInput(),
    var imageInput: ImageInput = ImageInput(),
    val qrCodeInput: QrCodeInput = QrCodeInput(),
    val lineartTaskInput: LineartTaskInput = LineartTaskInput(),
    val microDrawInput: MicroDrawInput? = null,
    val hiresDrawInput: HiresInput = HiresInput(),
    val p2pExtraArgsInput: TaskP2PExtraArgsInput = TaskP2PExtraArgsInput(),
    val sfNameInput: SfNameInput = SfNameInput(),
    val aiHairInput: AIHairInput? = null,
    val taskType: Int = 0,
) {

    /**
     * Not serialized, so after a JSON round trip this is null until it is assigned again.
     */
    @JsonIgnore
    var aiDreamResponse: AsyncAIDreamResponse? = null

    /**
     * These outputs are declared in the class body, so data-class copy() and equals() ignore them,
     * and a copied task gets new, empty output objects.
     */
    @JsonIgnore
    val promptOutput = PromptOutput()

    @JsonIgnore
    val detectOutput = DetectOutput()

    @JsonIgnore
    val imageOutput = ImageOutput()

    @JsonIgnore
    val aiHairDyeDetectOutput = AIHairDyeOutput()

    @JsonIgnore
    var aiDreamRequestData: AsyncAIDreamRequest = AsyncAIDreamRequest()

    @JsonIgnore
    var aiDreamComfyUIRequestData: AsyncAIDreamComfyUIRequest? = null

    @JsonIgnore
    var aiDreamNewStyleRequestData: AsyncAIDreamNewStyleRequest? = null

    @JsonIgnore
    var aiDreamP2PRequestData: UnidreamP2PAsyncInferVo = UnidreamP2PAsyncInferVo()

    @JsonIgnore
    val taskConsumeTimeOutput = TaskConsumeTimeOutput()

    @JsonIgnore
    val debugTaskMessage:DebugTaskMessage = DebugTaskMessage()

    /**
     * Gives the same result as isHires: both are true only when taskType is 17.
     */
    @JsonIgnore
    fun enableHires(): Boolean {
        return taskType == 17
    }

    @JsonIgnore
    fun getArtwork(): Artwork? {
        // Looks the artwork up through the view-model singleton on every call, and a null
        // artworkTask returns null without any lookup.
        return if (artworkTask == null)  null else ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(artworkTask)
    }

    /**
     * Any channel other than 1 pays the amount BillingManager gives for the scene ids taken from
     * this task.
     */
    @JsonIgnore
    fun getNeedPointDemand(): Int {
        // channel 1 costs no points
        return if (taskChannel == 1) 0 else BillingManager.pointDemandOf(getSceneIdList())
    }

    @JsonIgnore
    fun getSceneIdList(): Array<Int> {
        return BillingManager.sceneIdsOf(this)
    }

    @JsonIgnore
    fun isCnFaceType(): Boolean {
        // The smart cast works because controlNetInput is a val, and any other ControlNetInput
        // subtype yields false.
        if (controlNetInput is NormalControlNetInput) {
            return controlNetInput.isCnFaceType()
        } else {
            return false
        }
    }

    @JsonIgnore
    fun isCnStyleType(): Boolean {
        if (controlNetInput is NormalControlNetInput) {
            return controlNetInput.isCnStyleType()
        }
        return false
    }

    @JsonIgnore
    fun isComfyUITask(): Boolean {
        return dreamStyleItem.isComfyUIStyle()
    }

    @JsonIgnore
    fun isFaceRedraw(): Boolean {
        return taskType == 3
    }

    @JsonIgnore
    fun isFreeRatio(): Boolean {
        // Example: a ComfyUI style whose preActionId resolves to a config entry gets true here,
        // but isFreeRatio still returns false.
        val isTaskAllowFreeRatio =
            TaskType.isFreeCropDraft(taskType) || isFromArtwork() || isComfyUITask()
        return isTaskAllowFreeRatio && !needDreamPreAction()
    }

    @JsonIgnore
    fun isFromArtwork(): Boolean {
        // An artworkTask id that matches no artwork also counts as not from artwork.
        return getArtwork() != null
    }

    @JsonIgnore
    fun isHires(): Boolean {
        return taskType == 17
    }

    @JsonIgnore
    fun isLineartAllTaskStage2(): Boolean {
        // Both conditions must hold, so type 0 at any step other than 1 returns false.
        return lineartTaskInput.lineartTaskType == 0 && lineartTaskInput.lineartTaskSteps == 1
    }

    @JsonIgnore
    fun isNewMicroDraw(): Boolean {
        // This check and the one below cannot both be true, and both are false when microDrawInput
        // is null.
        return microDrawInput != null && extraArgsInput.hasVariationSeed()
    }

    @JsonIgnore
    fun isOldMicroDraw_forGp3_5(): Boolean {
        return microDrawInput != null && !extraArgsInput.hasVariationSeed()
    }

    @JsonIgnore
    fun needDreamPreAction(): Boolean {
        // True when the config holds an entry for this style's preActionId, since a missing entry
        // comes back as null.
        return ConfigManager2.getInstance().getPreAction(dreamStyleItem.preActionId) != null
    }

}
