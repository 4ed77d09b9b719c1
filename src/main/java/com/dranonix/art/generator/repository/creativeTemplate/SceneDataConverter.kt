package com.dranonix.art.generator.repository.creativeTemplate

import com.prilaren.templateRender.bean.Area
import com.prilaren.templateRender.bean.BaseLayerData
import com.prilaren.templateRender.bean.BaseLayerRes
import com.prilaren.templateRender.bean.EffectLayerInfo
import com.prilaren.templateRender.bean.EffectRes
import com.prilaren.templateRender.bean.SceneData
import com.prilaren.templateRender.bean.StaticTemplate
import com.prilaren.templateRender.bean.CustomTemplate

/**
 * Turns a template (the preset, or the user's edit of it) into the scene the renderer draws: its
 * canvas size, background and layers.
 */
object SceneDataConverter {

    fun fromCustomTemplate(template: CustomTemplate): SceneData {
        return SceneData(template.canvasSize.copyOf(), template.backgroundColor, toLayers(template.layers))
    }

    /**
     * The preset, for the images its inputs take (the draft's pictures, then the extra photos);
     * the scene beans have no picture layer, so the scene holds its canvas, background and effects.
     */
    fun fromStaticTemplate(template: StaticTemplate, images: List<String>): SceneData {
        return SceneData(template.canvasSize.copyOf(), template.backgroundColor, toLayers(template.layers))
    }

    /** The effect layers; the layer kinds that the scene beans have no data for are left out. */
    private fun toLayers(layers: List<BaseLayerRes>): MutableList<BaseLayerData> {
        val datas = mutableListOf<BaseLayerData>()
        for (layer in layers) {
            if (layer is EffectRes) {
                val base = layer.baseRes
                datas.add(BaseLayerData.create(base?.layerType ?: "", base?.area ?: Area(),
                    EffectLayerInfo(layer.filterName, layer.params), canTouch = base?.canTouch ?: false,
                    fixedPosition = base?.fixedPosition ?: false, fixedArea = base?.fixedArea))
            }
        }
        return datas
    }
}
