/*
 * Draws an input texture through a shader that takes a centre point and a size as vec2 uniforms.
 * Two arrays are kept as fields and refilled on each call, and onInit wires the texture-coordinate
 * attribute.
 */
package app.filter.separation

import com.weltetec.render.filter.BaseFilter
import com.weltetec.render.filter.UniformType
import gl.GlTexture

class ParseBackFilter :
    BaseFilter("parseback.vsh", "parseback.fsh") {

    override fun onInit() {
        super.onInit()
        getProgram()?.run {
            setTextureCoordinateLocation(getAttribLocation("inputTextureCoordinate"))
        }
    }

    /**
     * Reused by every drawParseBack call so that no array is allocated per frame.
     */
    private val center = FloatArray(2)

    private val size = FloatArray(2)

    /**
     * x and y fill center, width and height fill size. Both uniforms are set after the program is
     * in use, then one draw runs.
     */
    fun drawParseBack(input: GlTexture, x: Float, y: Float, width: Float, height: Float) {
        size[0] = width
        size[1] = height
        center[0] = x
        center[1] = y
        getProgram()?.useProgram()
        bindTexture("inputImageTexture", input.textureId(), 0)
        setUniform("size", UniformType.vec2Type(), size)
        setUniform("center", UniformType.vec2Type(), center)
        draw()
    }
}
