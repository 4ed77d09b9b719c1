/*
 * Holds an optional postProcessResId as a PostDealData subtype with no other members.
 */
package com.dranonix.art.generator.bean.aidream.extra

data class PostRenderDealData(
    val postProcessResId: String? = null,
) : PostDealData()
