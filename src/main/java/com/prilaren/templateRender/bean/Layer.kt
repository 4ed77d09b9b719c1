/*
 * Describes one layer through its type, id, transform, masking and blending settings, and edit
 * flags, plus optional sticker, image, text or effect details.
 */
package com.prilaren.templateRender.bean

/**
 * Because this is a data class, copy() changes one field while keeping the rest.
 */
data class Layer(
    val layerType: String = "",
    val layerId: String = "",
    val transform: TransformBean = TransformBean(),
    val fixedPosition: Boolean = false,
    val maskName: String? = null,
    val maskMode: Int = 1,
    val blendMode: Int = 0,
    val cutoutMaskMode: Int = 0,
    val userInputId: String? = null,
    val disableEdit: Boolean = false,

    val stickerInfo: StickerInfo? = null,
    val imageInfo: ImageInfo? = null,
    val textInfo: TextInfo? = null,
    val effectInfo: EffectInfo? = null,
    val sublayers: List<Layer>? = null,
    val flexiblePosition: FlexiblePosition? = null
)
