/*
 * Draft-task extra data that Jackson reads and writes under the name ArtPhotographyExtraData.
 * `type` holds one of the companion's TYPE_ codes, several fields stay mutable, and
 * post-processing is needed only when `postDealData` is set.
 */
package com.dranonix.art.generator.bean.aidream.extra

import com.fasterxml.jackson.annotation.JsonIgnore
import com.dranonix.art.generator.http.request.Params2

data class ArtPhotographyExtraData(
    val artworkName: String? = null,
    val gender: Int = 0,
    val postDealData: PostRenderDealData? = null,
    /**
     * @see TYPE_CUTOUT_0
     */
    val type: Int = TYPE_CUTOUT_0,
    val params: List<Params2>? = null,
    var maskTempPath: String? = null,
    var needClothesSeg: Boolean = false,
    var needGenHatMask: Boolean = false,
    var faceNum: Int = 1,
) : DraftTaskExtraData() {
    companion object {
        const val TYPE_CUTOUT_0 = 0
        const val TYPE_CUTOUT_1 = 1
        const val TYPE_CLOTHES_SEG = 2
        const val TYPE_HAT = 3
    }

    /**
     * JsonIgnore keeps this computed flag out of the JSON, so reading the JSON back needs no
     * matching property.
     */
    @JsonIgnore
    override fun needPostDeal(): Boolean {
        return postDealData != null
    }
}
