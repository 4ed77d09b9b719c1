/*
 * Runs one blur pass with shaders loaded from two GLSL files. draw makes the program current and
 * binds the texture to unit 0. It then passes x and y as per-texel width and height offsets and
 * renders through the base filter.
 */
package blur

import android.opengl.GLES20
import com.weltetec.render.filter.BaseFilter
import com.weltetec.render.filter.FileShaderFilter

// 高斯模糊9个采样
class GaussianBlur9Filter() :
    FileShaderFilter(
        "gaussianblur9_vsh.glsl",
        "gaussianblur9_fsh.glsl",
    ) {
    fun draw(
        texId: Int,
        x: Float,
        y: Float,
    ) {
        GLES20.glUseProgram(getProgram())

        setTexture("inputImageTexture", texId, 0)

        setUniform(
            "texelWidthOffset",
            BaseFilter.uniformType(),
            x,
        )
        setUniform(
            "texelHeightOffset",
            BaseFilter.uniformType(),
            y,
        )

        super.render()
    }
}
