/*
 * Describes one image-expansion task: the constructor fields are its JSON-serialized input, while
 * the @JsonIgnore members hold the request, response, group id, generated images and timing filled
 * in as the task runs, and stay out of JSON.
 */
package com.dranonix.art.generator.repository.taskData

import android.graphics.RectF
import com.fasterxml.jackson.annotation.JsonIgnore
import com.dranonix.art.generator.http.request.AsyncAIDreamComfyUIRequest
import com.dranonix.art.generator.http.response.AsyncAIExpandMultiResponse
import artwork.ArtworkType

data class AiExpandTaskData(
    /**
     * image path
     */
    val imagePath: String = "",
    val expandType: Int = 0,
    val ratioTypeCode: Int = 0,
    val scaleTypeCode: Int = 2,
    val srcNormalizedRectInExpand: RectF? = null,
    val seed: Long = -1,
) {
    companion object {
        //comfyui的扩图的style id
        const val STYLE_ID = "comfyui_img2img_aiexpansion"
    }

    /**
     * A new one-element array is built on each read, holding the ordinal of
     * ArtworkType.AI_EXPAND_COMFY_UI, so its value follows that enum's order.
     */
    val sceneIdList: Array<Int>
        @JsonIgnore
        get() = arrayOf(ArtworkType.AI_EXPAND_COMFY_UI.ordinal)

    /**
     * 请求
     */
    @JsonIgnore
    var aiExpandRequest: AsyncAIDreamComfyUIRequest? = null

    /**
     * 响应
     */
    @JsonIgnore
    var aiExpandResponse: AsyncAIExpandMultiResponse? = null

    @JsonIgnore
    var groupId: Long = -1L

    /**
     * 生成的图片
     */
    @JsonIgnore
    val imageOutput = ImageOutput()

    /**
     * 统计耗时
     */
    @JsonIgnore
    val taskConsumeTimeOutput = TaskConsumeTimeOutput()
}
