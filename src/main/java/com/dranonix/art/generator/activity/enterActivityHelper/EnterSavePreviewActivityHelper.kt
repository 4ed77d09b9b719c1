/*
 * Routes a finished generation to its result screen. gotoSaveActivity picks among the
 * illegal-result screen, the QR save screen and the general save screen using flags on the draft.
 * gotoSavePreviewActivityForLoadingAc always opens the general save screen. Before that, it may
 * set the shared pending project id that EnterAiFilterActivityHelper checks, reading the draft on
 * the IO dispatcher and touching LiveData on the main dispatcher.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dranonix.art.generator.activity.GenerativeIllegalResultActivity
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity
import com.dranonix.art.generator.activity.save.AiQrCodeSaveActivity
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.manager.DraftManager
import com.dranonix.art.generator.vm.AppStateHolder
import com.dranonix.art.generator.vm.ArtworkHomeViewModel
import com.dranonix.art.generator.manager.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnterSavePreviewActivityHelper {

    companion object {
        @JvmStatic
        fun gotoSaveActivity(activity: Activity, aiDreamDraft: AiDreamDraft){
            // A forced flag in AppConfig or the draft's own illegal flag takes precedence over the
            // QR check. The illegal-result screen receives 1 and the draft id.
            if (AppConfig.forceIllegalResult || aiDreamDraft.isIllegalResult){
                GenerativeIllegalResultActivity.start(activity, 1, aiDreamDraft.id)
                return
            }

            val clazz = if (aiDreamDraft.isQrCodeDraft) {
                // go QR save page
                AiQrCodeSaveActivity::class.java
            } else {
                // go preview page
                AiDreamSaveActivity::class.java
            }

            val intent = Intent(activity, clazz)
            // Both destinations receive the same two extras: the draft id and INPUT_FROM_TYPE 2.
            intent.putExtra("aiDreamProjectId", aiDreamDraft.id)
            intent.putExtra("INPUT_FROM_TYPE", 2)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun gotoSavePreviewActivityForLoadingAc(context: Context, projectId: Long) {
            // The coroutine runs on the main dispatcher so the LiveData values can be read and
            // set, and only the draft read moves to IO.
            CoroutineScope(Dispatchers.Main).launch {
                // 获取loading状态 && loading id
                val needEnterAiFilterAcProjectId = AppStateHolder.get().needEnterAiFilterAcProjectIdLiveData.value
                var currentArtwork: Artwork? = null
                var draft: AiDreamDraft ?= null
                // Work continues only when nothing is pending (-1) and the task's project id
                // equals projectId. A null pending value or a mismatch skips straight to opening
                // the screen.
                if (needEnterAiFilterAcProjectId != null && needEnterAiFilterAcProjectId == -1L) {
                    val taskArtworkId = AppStateHolder.get().aiFilterProjectIdLiveData.value
                    if (taskArtworkId != null && taskArtworkId == projectId) {
                        // 获取完整的生图信息
                         withContext(Dispatchers.IO) {
                             draft = DraftManager.getInstance().getDraft(projectId)
                         }
                        if (!TextUtils.isEmpty(draft?.taskData?.artworkTask)) {
                            // 获取岗位
                            currentArtwork = ArtworkHomeViewModel.getInstance()
                                .findArtworkByTemplateId(draft?.taskData?.artworkTask ?: "")
                            if (currentArtwork != null) {
                                // Only these five artwork kinds mark the draft as pending. Any
                                // other kind leaves the pending id at -1.
                                if (currentArtwork!!.isArtPhotographyArtwork || currentArtwork!!.isInteriorDesignArtwork || currentArtwork!!.isAiQrCodeArtwork || currentArtwork!!.isComfyUI || currentArtwork!!.isImage2ImageArtwork) {
                                    AppStateHolder.get().needEnterAiFilterAcProjectIdLiveData.value = draft?.id ?: -1L
                                }
                            }
                        }
                    }
                }

                // The save screen opens whether or not a pending id was set, and it is always
                // AiDreamSaveActivity, even for QR drafts.
                val intent = Intent(context, AiDreamSaveActivity::class.java)
                intent.putExtra("aiDreamProjectId", projectId)
                intent.putExtra("INPUT_FROM_TYPE", 2)
                context.startActivity(intent)
            }
        }
    }
}
