package com.dranonix.art.generator.bean.aidream.extra

/**
 * The extra data of a drawing made after a reference picture's style (IP adapter): how sure the
 * tagger must be of a tag of that picture before the tag goes into the prompt.
 */
data class IpAdapterExtraData(
    val taggerThreshold: Float = 0.5f,
) : DraftTaskExtraData()
