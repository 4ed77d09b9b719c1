package com.dranonix.art.generator.dialog

import android.app.Activity

/**
 * "Lineart to picture" from the home page: the same prompt dialog as LineArtPromptDialog, on the
 * line drawing or demo the user picked.
 */
class LineartColorDialog(activity: Activity, media: Any) : LineArtPromptDialog(activity, media)
