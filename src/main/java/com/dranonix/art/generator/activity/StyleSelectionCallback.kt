/*
 * Handles the style selection confirm dialog; cancelling does nothing.
 */
package com.dranonix.art.generator.activity

import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.dialog.ConfirmDialog2

class StyleSelectionCallback(
    private val albums: List<AiProfileProject.StyleAlbum>,
    private val activity: AiProfileProjectDetailActivity,
    private val project: AiProfileProject
) : ConfirmDialog2.ConfirmDialogListener {

    override fun onConfirm() {
        if (albums.size > 4) {
            activity.aiProfileDetailStyleSelectorView.animatePanel(true)
        } else if (!activity.checkStyleLimit(albums.size)) {
            activity.vm.styles.value =
                project.displayStyleAlbums.map { it.aiProfileStyle }
        }
    }

    override fun onCancel() = Unit
}
