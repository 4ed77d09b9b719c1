/*
 * Pairs a localized group name with a list of template ids, both empty by default.
 */
package com.dranonix.art.generator.bean.christmas

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName

class XmasTemplateGroup {
    val name: LocalizedName = LocalizedName()
    val templates:List<String> = listOf()
}
