/*
 * Runs one blur pass over a texture. draw makes the shader program current and binds the input
 * texture to unit 0. It then passes x and y as the horizontal and vertical offset uniforms and
 * renders through the base filter.
 */
package blur

import android.opengl.GLES20
import app.context.ShaderRes
import com.weltetec.render.filter.BaseFilter
import repository.LoadingBeanRepository

class BlurFilter() :
    BaseFilter(
        LoadingBeanRepository.instance.loadShader(ShaderRes.VERTEX),
        LoadingBeanRepository.instance.loadShader(ShaderRes.FRAGMENT),
        false,
    ) {
    fun draw(
        texId: Int,
        x: Float,
        y: Float,
    ) {
        GLES20.glUseProgram(getProgram())

        setTexture("inputImageTexture", texId, 0)

        setUniform("texBlurWidthOffset", BaseFilter.uniformType(), x)
        setUniform("texBlurHeightOffset", BaseFilter.uniformType(), y)

        super.render()
    }
}
