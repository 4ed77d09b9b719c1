/*
 * Blends a detail texture over an input texture with a float strength. onInit wires the
 * texture-coordinate attribute, and drawOverlayDetail binds both inputs and sets the intensity
 * uniform before one draw.
 */
package app.filter.separation

import com.weltetec.render.filter.BaseFilter
import com.weltetec.render.filter.UniformType
import gl.GlTexture

class OverlayDetailFilter :
    BaseFilter("sep_overlay_detail.vsh", "sep_overlay_detail.fsh") {

    override fun onInit() {
        super.onInit()
        getProgram()?.run {
            setTextureCoordinateLocation(getAttribLocation("inputTextureCoordinate"))
        }
    }

    fun drawOverlayDetail(input: GlTexture, detail: GlTexture, intensity: Float) {
        getProgram()?.useProgram()
        bindTexture("inputImageTexture", input.textureId(), 0)
        bindTexture("inputImageTexture2", detail.textureId(), 1)
        // Set after useProgram, because a GL uniform is written to the program currently in use.
        setUniform("skinTextureIntensity", UniformType.floatType(), intensity)
        draw()
    }

}
