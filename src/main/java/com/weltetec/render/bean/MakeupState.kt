/*
 * Holds the makeup item chosen for each of ten facial regions, with null meaning the region is
 * unset, and reports which face detection the renderer must run.
 */
package com.weltetec.render.bean

data class MakeupState(
    var aegyosal: MakeUpItem? = null,
    var lipstick: MakeUpItem? = null,
    var eyelash: MakeUpItem? = null,
    var eyeshadow: MakeUpItem? = null,
    var lens: MakeUpItem? = null,

    var eyebrow: MakeUpItem? = null,
    var blush: MakeUpItem? = null,
    var highlight: MakeUpItem? = null,
    var eyeliner: MakeUpItem? = null,
    var shading: MakeUpItem? = null
) : RenderState() {
    // Lens makeup needs detection type 1
    override fun getDetectType(): MutableList<Int> {
        val typeList = mutableListOf<Int>()
        // Only the lens slot adds a type, so with no lens set the list comes back empty.
        if (lens != null) {
            typeList.add(1)
        }
        return typeList
    }
}
