/*
 * Opens the move-picture effect editor from three sources: a profile album image, a saved draft,
 * or a file item passed as a JSON string. Each path runs inside ActionRunner.run and resets the
 * shared EffectSession editor first. It then fills the editor with the image path and
 * source-specific state, and only after that starts MovePicAIEffectEditActivity. The image reaches
 * the editor only through that session; the intent carries at most an entry code. A missing file
 * or unusable input ends with the generic error toast and leaves the editor reset.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import app.tracking.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.bean.media.FileItem
import com.dranonix.art.generator.bean.media.MediaType
import com.dranonix.art.generator.effectmovepic.activity.MovePicAIEffectEditActivity
import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectBean
import com.dranonix.art.generator.helper.ActionRunner
import com.dranonix.art.generator.manager.DraftManager
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.unidream.ai.drawing.R
import androidx.annotation.Keep
import movepic.EffectSession
import java.io.File

class MovePicEnterHelper {

    companion object {
        @Keep
        @JvmStatic
        fun openMovePicFromAlbum(
            activity: Activity,
            styleAlbum: AiProfileProject.StyleAlbum,
            imageBean: AiProfileProject.ImageBean
        ) {
            ActionRunner.run(activity) {
                // Resetting before the file check means a failed entry still clears state left by
                // an earlier session.
                EffectSession.editor().reset()
                val srcPath = AiProfileProject.getImagePath(styleAlbum, imageBean)
                // The path is built from the album and image, but the file may no longer be on
                // disk. Checking here keeps the editor from opening without an image.
                if (!File(srcPath).exists()) {
                    ToastUtils.showToast(R.string.ERROR)
                    return@run
                }
                EffectSession.editor().setAlbum(styleAlbum, imageBean)
                EffectSession.editor().setImagePath(srcPath)
                EffectSession.editor().setMovePicParams(imageBean.effectMovePicParams)
                // The tracking event depends on saved params. Null means a fresh entry, and
                // non-null means the image is being reopened with earlier settings.
                if (imageBean.effectMovePicParams == null) {
                    EventTracker.trackMovePicEnterNew()
                } else {
                    EventTracker.trackMovePicEnterWithParams()
                }

                val intent = Intent(activity, MovePicAIEffectEditActivity::class.java)
                // Entry code 2 marks an album entry, and the draft path sends 1.
                intent.putExtra("enter_ac", 2)
                // The caller stays open: the editor hands the video back to it (request 2001).
                activity.startActivityForResult(intent, 2001)
            }
        }

        @Keep
        @JvmStatic
        fun openMovePicFromDraft(
            activity: Activity,
            aiDreamDraft: AiDreamDraft
        ) {
            ActionRunner.run(activity) {
                // loadProject may return null. The srcPath falls back to an empty string, so a
                // missing project and a project with no path both reach the error toast below.
                val projectDraft = DraftManager.getInstance().loadProject(aiDreamDraft)
                val srcPath = projectDraft?.srcPath ?: ""
                // Here the reset comes after loading the draft but still before any check that can
                // bail out.
                EffectSession.editor().reset()
                if (projectDraft == null || TextUtils.isEmpty(srcPath)) {
                    ToastUtils.showToast(R.string.ERROR)
                    return@run
                }
                if (!File(srcPath).exists()) {
                    ToastUtils.showToast(R.string.ERROR)
                    return@run
                }
                // The draft path sets the draft, where the album path sets the album. The image
                // path and saved params are stored the same way in both.
                EffectSession.editor().setDraft(aiDreamDraft)
                EffectSession.editor().setImagePath(srcPath)
                EffectSession.editor().setMovePicParams(aiDreamDraft.effectMovePicParams)
                if (aiDreamDraft.effectMovePicParams == null) {
                    EventTracker.trackMovePicEnterNew()
                } else {
                    EventTracker.trackMovePicEnterWithParams()
                }

                val intent = Intent(activity, MovePicAIEffectEditActivity::class.java)
                intent.putExtra("enter_ac", 1)
                // This uses the same request code 2001 as the album path, so result handling
                // cannot tell the two entries apart by request code.
                activity.startActivityForResult(intent, 2001)
            }
        }

        /**
         * Unlike the other two entries, this one takes any Context and starts the editor without
         * asking for a result.
         */
        @Keep
        @JvmStatic
        fun openMovePicFromFile(context: Context, fileItemString: String, bean: AIEffectBean?) {
            ActionRunner.run(context) {
                EffectSession.editor().reset()
                val fileItem: FileItem? =
                    JSON.parseObject(fileItemString, FileItem::class.java)
                if (fileItem != null && fileItem.type === MediaType.IMAGE) {
                    EffectSession.editor().setImagePath(fileItem.filePath)
                    // bean may be null; it is stored on the session as it is.
                    EffectSession.editor().setEffectBean(bean)
                    val intent = Intent(context, MovePicAIEffectEditActivity::class.java)
                    context.startActivity(intent)
                } else {
                    ToastUtils.showToast(R.string.ERROR)
                }
            }
        }
    }
}
