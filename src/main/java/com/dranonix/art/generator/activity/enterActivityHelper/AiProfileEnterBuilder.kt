/*
 * Gathers the options for entering the AI profile feature, and start routes either to an
 * introduction screen or straight to the edit screen. Both routes first pass a login check and a
 * config gate. The introduction route may first hand a missing local asset to a download dialog,
 * and it passes the whole builder through a shared LiveData instead of intent extras. The edit
 * route copies each field into an extra. withProject fills the draft id, style ids and skin from a
 * saved project.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dranonix.art.generator.activity.AIProfileEditActivity
import com.dranonix.art.generator.activity.AIProfileIntroduceActivity
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.dialog.DownloadAssetsDialog
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.manager.AppConfig
import com.dranonix.art.generator.vm.AiProfileEditViewModel
import com.dranonix.art.generator.vm.AppStateHolder
import java.io.File

class AiProfileEnterBuilder {

    companion object {

    }

    private var needEnterIntroduceAc: Boolean = false

    private var passSelectSkinPage: Boolean = false

    /**
     * -1 stands for no draft and is sent unchanged in the draftId extra.
     */
    private var draftId: Long = -1L

    private var skin: String = "yellow"

    /**
     * This stays null until withProject runs, and while it is null no styleCreated extra is added.
     */
    private var styleIds: MutableList<String>? = null

    private var uploadImagePath: String = ""

    private var twinsImagePath: String = ""

    private fun launchIntroduceActivity(context: Context, builder: AiProfileEnterBuilder) {
        val intent = Intent(context, AIProfileIntroduceActivity::class.java)
        // The builder itself is published on the shared LiveData for the introduction screen to
        // read. This is a main-thread LiveData write.
        AppStateHolder.get().enterIntroduceBuilderLiveData.value = builder
        context.startActivity(intent)

        // Because the flag is cleared after launching, a later start on the same builder goes to
        // the edit screen instead.
        needEnterIntroduceAc = false
    }

    fun start(context: Context) {

            // Returns early when the context is an Activity and checkLoginOrPrompt returns true. A
            // non-Activity context skips the check entirely.
            if (context is Activity && AccountManager.getInstance().checkLoginOrPrompt(context)) return

        if (!AppConfig.getInstance().canEnterAiProfile(context)) {
            return
        }

        if (needEnterIntroduceAc) {
            var requiredAssets = hashMapOf<String, String>()
            val localRright = AIProfileIntroduceActivity.getLocalPath()
            val onlineUri = AIProfileIntroduceActivity.getAssetName()
            // Only a missing file is queued, keyed by its online asset name and mapped to the
            // local path it should have.
            if (!File(localRright).exists()) {
                requiredAssets[onlineUri] = localRright
            }

            val action = Runnable {
                launchIntroduceActivity(context, this)
            }

            // With nothing queued, the launch runs at once. Otherwise the launch is handed to
            // DownloadAssetsDialog as its action.
            if (requiredAssets.isNotEmpty()) {
                DownloadAssetsDialog.showAndDownload(context, requiredAssets, action)
            } else {
                action.run()
            }

        } else {
            val intent = Intent(context, AIProfileEditActivity::class.java)
            intent.putExtra("draftId", draftId)
            intent.putExtra("skin", skin)
            intent.putExtra("passSelectSkin", passSelectSkinPage)
            intent.putExtra("uploadImagePath", uploadImagePath)
            intent.putExtra("twinsImagePath", twinsImagePath)
            styleIds?.let {
                intent.putExtra("styleCreated", ArrayList(it))
            }
            context.startActivity(intent)
        }
    }

    fun withProject(aiProfileProject: AiProfileProject): AiProfileEnterBuilder {
        draftId = aiProfileProject.id
        styleIds = mutableListOf()
        // Each album adds its style id in order, and only the first album sets the skin. An empty
        // album list leaves the skin unchanged and styleIds empty but not null.
        aiProfileProject.styleAlbums.forEachIndexed { index, aiProfileAlbum ->
            styleIds?.add(aiProfileAlbum.aiProfileStyle.styleId)
            if (index == 0) {
                setSkinType(aiProfileAlbum.aiProfileStyle.skinType)
            }
        }
        // This is set to true even when the project has no albums.
        passSelectSkinPage = true
        return this
    }

    fun setNeedEnterIntroduceAc(needEnterIntroduceAc: Boolean): AiProfileEnterBuilder {
        this.needEnterIntroduceAc = needEnterIntroduceAc
        return this
    }

    fun setPassSelectSkinPage(passSelectSkinPage: Boolean): AiProfileEnterBuilder {
        this.passSelectSkinPage = passSelectSkinPage
        return this
    }

    fun setSkinType(skinType: Int):  AiProfileEnterBuilder {
        // The branches are tested in order. For example, 0 gives "yellow", and any value that
        // equals neither 0 nor the light or brown types falls through to "dark".
        skin = when(skinType) {
            0 -> "yellow"
            AiProfileEditViewModel.getLightSkinType() -> "light"
            AiProfileEditViewModel.getBrownSkinType() -> "brown"
            else -> "dark"
        }
        return this
    }

    fun setImagePaths(uploadImage: String, twinsImage: String): AiProfileEnterBuilder {
        uploadImagePath = uploadImage
        twinsImagePath = twinsImage
        return this
    }
}
