/*
 * Blurs a texture with Gaussian weights computed on the CPU. init fills the weight table once for
 * the current radius and sigma. draw then uploads the step, the radius and the whole table as
 * uniforms before it renders through the base filter.
 */
package blur

import android.opengl.GLES20
import com.weltetec.render.filter.FileShaderFilter
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sqrt

// 自定义高斯模糊
class GaussianBlurRadiusFilter() : FileShaderFilter("0d6df224297bce0889fa13c026a7c888") {
    companion object {
        /**
         * Length of the weights table and the count sent to the shader; computeWeights writes
         * indices 0..blurRadius, so blurRadius must stay below 17.
         */
        private const val GAUSSIAN_MAX_RADIUS = 17
    }

    private var blurRadius = 1
    private var sigma = 2f
    private val weights = FloatArray(GAUSSIAN_MAX_RADIUS)

    init {
        computeWeights()
    }

    private fun computeWeights() {
        var sum = 0f
        for (i in 0 .. blurRadius) {
            val weight = (1 / sqrt(2.0 * Math.PI * sigma.toDouble().pow(2.0)) * exp(-i.toDouble().pow(2.0) / (2.0 * sigma.toDouble().pow(2.0)))).toFloat()
            weights[i] = weight
            // Off-centre weights are sampled on both sides, so they count twice in the sum.
            sum += if (i != 0) weight * 2f else weight
        }
        // Normalising makes the centre weight plus twice each side weight add to 1. With sigma 2
        // and radius 1, the raw weights 0.1995 and 0.1761 sum to 0.5517, giving 0.3616 and 0.3192.
        for (i in 0 .. blurRadius) {
            weights[i] = weights[i] / sum
        }
    }

    fun draw(
        texId: Int,
        x: Float,
        y: Float,
    ) {
        GLES20.glUseProgram(getProgram())

        setTexture(
            "inputImageTexture",
            texId,
            0,
        )

        GLES20.glUniform2f(GLES20.glGetUniformLocation(getProgram(), "oneStep"), x, y)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(getProgram(), "blurRadius"), blurRadius)
        // All 17 entries are sent; entries past blurRadius were never written and stay 0.
        GLES20.glUniform1fv(GLES20.glGetUniformLocation(getProgram(), "weights"), GAUSSIAN_MAX_RADIUS, weights, 0)

        super.render()
    }
}
