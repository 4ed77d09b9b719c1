/*
 * Reopens a feature screen for a draft whose id matches the pending project id kept in a shared
 * LiveData. It checks the match, resets the pending id to -1 so a repeat call returns early, loads
 * the draft and finds its artwork by the task's template id. It then picks the screen by the
 * artwork's kind, testing the kinds in order so that only the first matching branch runs.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.app.Activity
import android.text.TextUtils
import com.dranonix.art.generator.activity.AIArtFilterActivity
import com.dranonix.art.generator.activity.ArtTemplateEditActivity
import com.dranonix.art.generator.manager.DraftManager
import com.dranonix.art.generator.vm.AppStateHolder
import com.dranonix.art.generator.vm.ArtworkHomeViewModel

object EnterAiFilterActivityHelper {

    @JvmStatic
    fun openAiFilterForDraft(activity: Activity, draftId: Long) {

        // The pending id is copied into a local before it is reset, and the later branches pass
        // this local on, not the LiveData value.
        val needEnterAiFilterAcProjectId = AppStateHolder.get().needEnterAiFilterAcProjectIdLiveData.value!!

        // Any draft other than the pending one returns here and leaves the pending id untouched.
        if (draftId != needEnterAiFilterAcProjectId){
            return
        }

        // here will check task aritwork and aifilter task
          AppStateHolder.get().needEnterAiFilterAcProjectIdLiveData.value = -1L

        val aiDreamDraft = DraftManager.getInstance().getDraft(draftId)

        if (aiDreamDraft == null){
            return
        }

        // A null or empty artworkTask stops here, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(aiDreamDraft.taskData?.artworkTask)){
            return
        }

        val currentArtwork = ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(aiDreamDraft.taskData?.artworkTask?:"") ?: return


        // check and open target activity
        if (needEnterAiFilterAcProjectId != -1L) {
            // Art photography needs the canEnterArtPhotography gate plus both an image path and a
            // mask path. A missing path opens nothing.
            if (currentArtwork.isArtPhotographyArtwork) {
                val imagePath = aiDreamDraft.taskData?.imageInput?.imagePath ?: ""
                val maskPath = aiDreamDraft.taskData?.imageInput?.maskPath ?: ""
                if (ArtTemplateEditActivity.canEnterArtPhotography() && !TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(maskPath)) {
                    ArtTemplateEditActivity.start(
                        activity,
                        1,
                        imagePath,
                        maskPath,
                        currentArtwork.templateId ?: ""
                    )
                }
            } else if (currentArtwork.isInteriorDesignArtwork) {
                // Interior design needs only a non-empty image path, and it passes the mask path
                // along even when it is empty.
                val imagePath = aiDreamDraft.taskData?.imageInput?.imagePath ?: ""
                val maskPath = aiDreamDraft.taskData?.imageInput?.maskPath ?: ""
                if (ArtTemplateEditActivity.canEnterInteriorDesign() && !TextUtils.isEmpty(imagePath)) {
                    ArtTemplateEditActivity.start(activity, 5, imagePath, maskPath, currentArtwork.templateId ?: "")
                }
            } else if (currentArtwork.isAiQrCodeArtwork && aiDreamDraft.qrCodeEditMessageType != null) {
                // The message type was checked for null in the branch condition, and its prompt is
                // overwritten with the draft's enPrompt before launching.
                val type = aiDreamDraft.qrCodeEditMessageType
                type.prompt = aiDreamDraft.enPrompt
                QrCodeEnterHelper(activity).withMessageType(type).launch()
            } else if (currentArtwork.isComfyUI && TextUtils.isEmpty(currentArtwork.creativeTemplateId)) {
                AIArtFilterActivity.start(activity, needEnterAiFilterAcProjectId)
            } else if (currentArtwork.isLineartArtwork && TextUtils.isEmpty(currentArtwork.creativeTemplateId)) {  // 线搞图
                AIArtFilterActivity.start(activity, needEnterAiFilterAcProjectId)
            }  else if (currentArtwork.isImage2ImageArtwork && TextUtils.isEmpty(currentArtwork.creativeTemplateId)
                && currentArtwork.templateId != "christmas_decoration_template_1"
                && currentArtwork.templateId != "img2img_template_chirstmas_photography_2"
            ) {
                // Image-to-image artworks reopen the filter only when they appear, matched by id,
                // in the map's "Image to Image" list and are not one of the two excluded template
                // ids. A missing map or list opens nothing.
                val map = ArtworkHomeViewModel.getInstance().artworkMap.value
                val artworks = map?.get("Image to Image")
                if (artworks?.any { it.id == currentArtwork.id } == true){
                    AIArtFilterActivity.start(activity, needEnterAiFilterAcProjectId)
                }
            }

        }
    }
}
