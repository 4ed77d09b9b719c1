package com.dranonix.art.generator.bean.incantation

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName
import com.fasterxml.jackson.annotation.JsonIgnore
import java.io.Serializable
import java.util.Locale

/**
 * One keyword (incantation) of the keyword library (config/keyword_group.json): the English text
 * put into the prompt, its name per language and its picture.
 */
data class IncantationItem(
    val id: String = "",
    val nameDict: LocalizedName = LocalizedName(),
    val thumbUrl: String? = null,
) : Serializable {
    /** The words this keyword adds to a prompt. */
    @get:JsonIgnore
    val text: String
        get() = nameDict.getName(LocalizedName.DEFAULT_LANGUAGE) ?: id
}

/** A section of a keyword group, with its keywords. */
data class IncantationCategory(
    val id: String = "",
    val nameDict: LocalizedName = LocalizedName(),
    val items: List<IncantationItem> = emptyList(),
) : Serializable

/** A tab of the keyword library. */
data class IncantationGroup(
    val id: String = "",
    val nameDict: LocalizedName = LocalizedName(),
    val sections: List<IncantationCategory> = emptyList(),
) : Serializable

/** A keyword picked with its weight; weight 1 is the plain keyword. */
data class IncantationWeightItem(
    val incantationItem: IncantationItem,
    val weight: Float = 1f,
) : Serializable {
    /** The keyword as it stands in a prompt: "text" or, weighted, "(text:1.2)". */
    @get:JsonIgnore
    val displayTxt: String
        get() = if (weight == 1f) incantationItem.text else "(" + incantationItem.text + ":" + String.format(Locale.US, "%.1f", weight) + ")"
}

/** A ready mix of keywords with weights, for the shuffle button (config/keyword_random.json). */
data class IncantationShuffle(
    val id: String = "",
    val items: List<ShuffleItem> = emptyList(),
) : Serializable {
    data class ShuffleItem(
        val id: String = "",
        val weight: Float = 1f,
    ) : Serializable
}
