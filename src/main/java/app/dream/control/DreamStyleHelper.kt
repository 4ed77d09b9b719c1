/*
 * Answers two questions about a dream style: does its control-net params list hold exactly two
 * entries for a control mode or upload type, and which localized label fits a control mode. The
 * @JvmStatic wrappers only forward to the check functions.
 */
package app.dream.control

import androidx.annotation.Keep
import app.context.AppContext
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.unidream.ai.drawing.R

class DreamStyleHelper {

    companion object ControlNetUtil {
        @JvmStatic
        @Keep
        fun hasTwoParamsForMode(controlMode: Int, item: DreamStyleItem?): Boolean {
            return checkModeParams(controlMode, item)
        }

        @JvmStatic
        @Keep
        fun hasTwoParamsForUpload(uploadImageType: Int, item: DreamStyleItem?): Boolean {
            return checkUploadParams(uploadImageType, item)
        }

        /**
         * Several modes share one label. For example, 3, 4, 5 and 6 all return the lineart string.
         * Every number from 0 to 16 has a label, and anything else returns null.
         */
        fun getControlModeLabel(controlMode: Int): String? {
            val context = AppContext.context
            return when (controlMode) {
                0, 1, 14 -> context.getString(R.string.ai_dream_save_control_mode_pose_control)
                3, 6, 4, 5 -> context.getString(R.string.Artwork_tempaltes_lineart)
                8, 9 -> context.getString(R.string.Artwork_tempaltes_depth)
                10, 11 -> context.getString(R.string.Artwork_tempaltes_canny)
                12, 13 -> context.getString(R.string.Artwork_tempaltes_soft_edge)
                2, 7 -> context.getString(R.string.Artwork_tempaltes_doodle)
                15 -> context.getString(R.string.Artwork_tempaltes_face)
                16 -> context.getString(R.string.Artwork_tempaltes_style)
                else -> null
            }
        }

        @Keep
        fun checkModeParams(controlMode: Int, dreamStyleItem: DreamStyleItem?): Boolean {
            // Mode -1, a null item or null params all give false, and so does a list of any size
            // other than two.
            if (controlMode == -1 || dreamStyleItem == null) return false
            val params = dreamStyleItem.controlNetParams?.params ?: return false
            return params.size == 2
        }

        @Keep
        fun checkUploadParams(uploadImageType: Int, dreamStyleItem: DreamStyleItem?): Boolean {
            // This matches checkModeParams except that upload type 2, not -1, is the value that
            // rules the check out.
            if (uploadImageType == 2 || dreamStyleItem == null) return false
            val params = dreamStyleItem.controlNetParams?.params ?: return false
            return params.size == 2
        }
    }
}
