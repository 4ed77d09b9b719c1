/*
 * Draws only a face region of a texture by turning the face rectangle into the pass's texture
 * coordinates. onInit wires the texture-coordinate attribute, and drawCropSkin binds the program
 * and texture and sets those coordinates before drawing.
 */
package app.filter.separation

import android.graphics.RectF
import android.opengl.GLES20
import com.weltetec.render.filter.BaseFilter

class CropSkinFilter : BaseFilter(
    "sep_crop_skin_and_process.vsh",
    "sep_crop_skin_and_process.fsh"
) {

    override fun onInit() {
        super.onInit()
        getProgram()?.run {
            setTextureCoordinateLocation(getAttribLocation("inputTextureCoordinate"))
        }
    }

    /**
     * The rectangle values are used as texture coordinates without conversion, so faceRect must
     * already be in texture space, e.g. left 0.2, top 0.1, right 0.8, bottom 0.6 gives pairs
     * (0.2,0.6), (0.8,0.6), (0.2,0.1), (0.8,0.1).
     */
    fun drawCropSkin(textureId: Int, faceRect: RectF) {
        GLES20.glUseProgram(getProgramId())
        bindTexture("inputImageTexture", textureId, 0)
        // One coordinate pair per vertex, in the order left-bottom, right-bottom, left-top,
        // right-top.
        val faceBufferArray = floatArrayOf(
            faceRect.left,
            faceRect.bottom,
            faceRect.right,
            faceRect.bottom,
            faceRect.left,
            faceRect.top,
            faceRect.right,
            faceRect.top,
        )
        setTextureCoordinates(faceBufferArray)
        super.draw()
    }
}
