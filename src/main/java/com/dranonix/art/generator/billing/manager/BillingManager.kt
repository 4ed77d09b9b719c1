package com.dranonix.art.generator.billing.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import artwork.ArtworkType
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.repository.taskData.TaskData

/**
 * What things cost in points (cards). Every billable function (ArtworkType) costs one card; a
 * task costs one per scene id it names (sceneIdsOf), so the server counts the same way. VIP and
 * purchased functions are entitlements keyed by getEntitlement / getUnlockKey / getProductForType.
 */
object BillingManager {
    private const val SKU = "com.dranonix.unidream.ai.drawing."
    private val costChanged = MutableLiveData(0)
    private val rewardState = MutableLiveData(false)

    /** Loads nothing remote: the costs are fixed. Runs the callback so the start goes on. */
    @JvmStatic
    fun init(callback: Runnable?) {
        callback?.run()
    }

    fun getCost(type: ArtworkType): Int = 1

    /** Points a template costs: its function's, plus one for a template that needs an upload. */
    fun getPointsDemand(artwork: Artwork?): Int {
        if (artwork == null) return getCost(ArtworkType.TXT_TO_IMG)
        return getCost(typeOf(artwork))
    }

    /** Points of a media-select entry: the template's when there is one, else one task's. */
    fun getPointsDemand(enterType: Int, artwork: Artwork?): Int {
        return if (artwork != null) getPointsDemand(artwork) else getCost(ArtworkType.IMG_TO_IMG)
    }

    @JvmStatic
    fun pointDemandOf(sceneIds: Array<Int>): Int = sceneIds.sumOf { getCost(ArtworkType.values()[it]) }

    /** The functions a task uses, as ArtworkType ordinals. */
    @JvmStatic
    fun sceneIdsOf(task: TaskData): Array<Int> {
        val style = task.dreamStyleItem
        val hasImage = !task.imageInput.imagePath.isNullOrEmpty()
        val main = when {
            task.isComfyUITask() -> ArtworkType.COMFY_UI
            task.taskType == 5 -> ArtworkType.AI_QR_CODE
            task.lineartTaskInput.lineartTaskType >= 0 -> ArtworkType.LINEART_BEAUTIFY
            task.taskType == 2 || task.taskType == 16 -> ArtworkType.INPAINT
            task.pattern == 1 || task.taskType == 1 -> ArtworkType.IMG_TO_IMG
            style.isSdxlStyle -> ArtworkType.SDXL_TXT_TO_IMG
            else -> ArtworkType.TXT_TO_IMG
        }
        val ids = arrayListOf(main.ordinal)
        if (task.isCnFaceType() || task.isCnStyleType()) {
            ids.add(ArtworkType.IP_ADAPTER.ordinal)
        } else if (hasImage && main == ArtworkType.TXT_TO_IMG) {
            ids.add(ArtworkType.REFERENCE_MODE.ordinal)
        }
        return ids.toTypedArray()
    }

    /** VIP users use the function without spending points. */
    @JvmStatic
    fun isFreeFor(type: ArtworkType): Boolean = app.billing.BillingManager.isVip()

    /** The button shows a points cost: not VIP and the function costs points. */
    @JvmStatic
    fun canUseRewardPoints(type: ArtworkType): Boolean = !isFreeFor(type) && getCost(type) > 0

    /** Days the update tip may be shown. */
    @JvmStatic
    fun getUpdateTipLimit(): Int = 3

    fun getEntitlement(type: ArtworkType): String = "entitlement_" + type.name.lowercase()

    fun getUnlockKey(artwork: Artwork): String = "artwork_" + artwork.getId()

    /** The Play product that buys one use of the function. */
    fun getProductForType(type: ArtworkType): String = SKU + "10cards"

    /** Whether the next use is paid by a watched ad instead of points. */
    fun getRewardState(): LiveData<Boolean> = rewardState

    /** Changes when the costs change (never, as they are fixed). */
    fun costChangedEvent(): LiveData<Int> = costChanged

    private fun typeOf(artwork: Artwork): ArtworkType = when {
        artwork.isAiQrCodeArtwork() -> ArtworkType.AI_QR_CODE
        artwork.isComfyUI() -> ArtworkType.COMFY_UI
        artwork.isAiExpandEntry() -> ArtworkType.AI_EXPAND_COMFY_UI
        artwork.isLineartArtwork() -> ArtworkType.LINEART_BEAUTIFY
        artwork.isImage2ImageArtwork() -> ArtworkType.IMG_TO_IMG
        artwork.isSDXLArtwork() -> ArtworkType.SDXL_TXT_TO_IMG
        else -> ArtworkType.TXT_TO_IMG
    }
}
