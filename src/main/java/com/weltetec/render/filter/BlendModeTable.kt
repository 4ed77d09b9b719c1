package com.weltetec.render.filter

/**
 * The blend modes by name, with the ids that BlendShaders.getShaderSource writes a shader for.
 * A name that is not in the table answers 0, which getShaderSource reports and draws as normal.
 */
class BlendModeTable private constructor(private val ids: Map<String, Int>) {

    fun getBlendModeId(blendMode: String): Int {
        return ids[blendMode] ?: 0
    }

    companion object {
        val table = BlendModeTable(
            listOf(
                "normal", "multiply", "screen", "overlay", "darken", "lighten", "colorDodge",
                "colorBurn", "hardLight", "softLight", "difference", "exclusion", "hardMix",
                "divide", "vividLight", "darkerColor", "lighterColor", "linearBurn", "linearDodge",
                "subtract", "linearLight", "pinLight", "hue", "saturation", "color", "luminosity"
            ).withIndex().associate { it.value to it.index + 1 }
        )
    }
}
