/*
 * Runs the detail-extraction shader over a small-scale texture, a large-scale texture and a skin
 * mask. onInit wires the texture-coordinate attribute before any draw.
 */
package app.filter.separation

import com.weltetec.render.filter.BaseFilter
import gl.GlTexture

class DetailExtractFilter :
    BaseFilter("sep_extract_detail.vsh", "sep_extract_detail.fsh") {


    override fun onInit() {
        super.onInit()
        getProgram()?.run {
            setTextureCoordinateLocation(getAttribLocation("inputTextureCoordinate"))
        }
    }

    /**
     * Units 0, 1 and 2 take small, large and skinMask in that order, matching the shader's sampler
     * names.
     */
    fun drawDetailExtract(
        small: GlTexture, large: GlTexture, skinMask: GlTexture
    ) {
        getProgram()?.useProgram()
        bindTexture("inputImageTexture", small.textureId(), 0)
        bindTexture("inputImageTexture2", large.textureId(), 1)
        bindTexture("inputImageTexture3", skinMask.textureId(), 2)
        draw()
    }
}
