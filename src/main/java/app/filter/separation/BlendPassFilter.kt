/*
 * Runs one three-input shader pass. onInit passes the location of the program's
 * inputTextureCoordinate attribute to the base filter; if getProgram() returns null, no location
 * is set.
 */
package app.filter.separation

import com.weltetec.render.filter.BaseFilter
import gl.GlTexture

class BlendPassFilter :
    BaseFilter("sep_even_phase1.vsh", "sep_even_phase1.fsh") {
    override fun onInit() {
        super.onInit()
        getProgram()?.run {
            setTextureCoordinateLocation(getAttribLocation("inputTextureCoordinate"))
        }
    }


    /**
     * The three textures go to units 0, 1 and 2 under the sampler names the shader reads, then one
     * draw is issued.
     */
    fun drawBlendPass(input: GlTexture, blur: GlTexture, highContrast: GlTexture) {
        getProgram()?.useProgram()
        bindTexture("inputImageTexture", input.textureId(), 0)
        bindTexture("inputImageTexture2", blur.textureId(), 1)
        bindTexture("inputImageTexture3", highContrast.textureId(), 2)
        draw()
    }


}
