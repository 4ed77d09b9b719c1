package com.dranonix.art.generator.dialog

import android.app.Activity
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem

/**
 * The prompt for drawing from the user's own sketch (a crop or a doodle): the same steps as the
 * line-art prompt, but the picture is drawn with no preset style, as the demo sketches are.
 */
class SketchPromptDialog(activity: Activity, media: Any) : LineArtPromptDialog(activity, media) {
    override fun styleId(): String = DreamStyleItem.STYLE_NO_STYLE
}
