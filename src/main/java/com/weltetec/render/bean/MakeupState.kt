package com.weltetec.render.bean

/**
 * A null field means that makeup is off. Only lens changes the detection types.
 */
data class MakeupState(
    var aegyosal: MakeUpEffect? = null,
    var lipstick: MakeUpEffect? = null,
    var eyelash: MakeUpEffect? = null,
    var eyeshadow: MakeUpEffect? = null,
    var lens: MakeUpEffect? = null,

    var eyebrow: MakeUpEffect? = null,
    var blush: MakeUpEffect? = null,
    var highlight: MakeUpEffect? = null,
    var eyeliner: MakeUpEffect? = null,
    var shading: MakeUpEffect? = null
) : RenderState() {
    // Lens makeup needs detection type 1
    override fun getDetectType(): MutableList<Int> {
        // A new list is built on every call, and it is empty when lens is null.
        val typeList = mutableListOf<Int>()
        if (lens != null) {
            typeList.add(1)
        }
        return typeList
    }
}
