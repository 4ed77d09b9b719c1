/*
 * Runs a four-input shader pass. onInit wires the texture-coordinate attribute, and
 * drawHighContrast takes raw GL texture ids, not texture wrappers.
 */
package app.filter.separation

import com.weltetec.render.filter.BaseFilter

class HighContrastFilter : BaseFilter(
    "sep_high_contrast.vsh",
    "sep_high_contrast.fsh"
) {

    override fun onInit() {
        super.onInit()
        getProgram()?.run {
            setTextureCoordinateLocation(getAttribLocation("inputTextureCoordinate"))
        }
    }


    /**
     * texture1 to texture4 are bound to units 0 to 3 under inputImageTexture through
     * inputImageTexture4, so argument order decides which sampler reads which texture.
     */
    fun drawHighContrast(texture1: Int, texture2: Int, texture3: Int, texture4: Int) {

        getProgram()?.useProgram()
        bindTexture("inputImageTexture", texture1, 0)
        bindTexture("inputImageTexture2", texture2, 1)
        bindTexture("inputImageTexture3", texture3, 2)
        bindTexture("inputImageTexture4", texture4, 3)
        draw()
    }
}
