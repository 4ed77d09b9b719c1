/*
 * Re-runs generation for a saved draft. It checks that the feature is available and that the user
 * has enough points, lets the user pick and crop a new image, then submits a rebuilt task and
 * opens the resulting draft. The usual path is tryRecreate, then showRecreateOptions (the media
 * picker), then handleCropResult, which stores the chosen image in pendingImageCrop and calls
 * recreateDraft and then startRecreate. Pix2pix drafts are submitted at once through
 * AiDreamSubmitTaskHelper2. Other drafts go through prepareRecreate on a background thread, then
 * through launchRecreateTask on the UI thread. pendingImageCrop is the only shared state: it must
 * be set before a submit path reads it, and it is cleared right after each submit, so a later
 * recreate without a new pick passes no image path and keeps the draft's own ratio.
 */
package art.recreate

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.task.DreamRequestBuilder
import app.task.TaskDataBuilder
import com.alibaba.fastjson.JSON
import com.dranonix.art.generator.activity.DreamRecreateActivity
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.activity.shop.ShopActivity
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.media.MediaDemo
import com.dranonix.art.generator.billing.manager.BillingManager2
import com.dranonix.art.generator.dialog.RedrawLineartDialog
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper2
import com.dranonix.art.generator.helper.AssetDownloadHelper
import com.dranonix.art.generator.helper.RandomPromptHelper
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.manager.AppConfig
import com.dranonix.art.generator.renderModel.RatioHelper
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.unidream.ai.drawing.R
import com.dranonix.art.generator.view.crop.ImageCropBean

object DraftRecreateHelper {

    /**
     * Image picked for the next recreate. handleCropResult writes it, the submit helpers read it,
     * and each submit sets it back to null. Because it sits in a singleton, every Activity that
     * uses this helper shares it.
     */
    private var pendingImageCrop: ImageCropBean? = null

    /*app重绘，重新发起draft生成*/
    fun tryRecreate(activity: Activity, draft: AiDreamDraft?) {
        // Nothing happens when the feature is unavailable, when the draft is null, or when
        // lineartDraftType is 0. For lineartDraftType 0, recreateDraft shows RedrawLineartDialog
        // instead of returning silently.
        if (AppConfig.getInstance().isAiDreamAvailable(activity)) {
            if (draft == null) {
                return
            }
            if(draft.lineartDraftType==0){
                return
            }
            // When points are short, the shop opens with first argument 5 for pix2pix drafts and 3
            // for all others, and the recreate stops. recreateDraft runs the same check again
            // after the image pick.
            if (!BillingManager2.hasEnoughPoints(draft.getPointsDemand())) {
                if(draft.isPix2PixDraft()){
                    ShopActivity.launch(activity, 5, 201)
                    return
                }
                ShopActivity.launch(activity, 3, 201)
                return
            }
            val dreamStyle = draft.dreamStyle
            if (dreamStyle != null) {
                // The style's unsupported ratio types become the picker's disabled ratios. The
                // picker opens only when the draft has both a dreamStyle and imageCropInfo.
                val unsupportedRatioTypes = ConfigManager2.getInstance()
                    .getUnsupportedRatioTypes(dreamStyle)
                if (draft.imageCropInfo != null) {
                    showRecreateOptions(activity, draft, unsupportedRatioTypes)
                }
            }
        }
    }


    /*裁剪结果处理*/
    fun handleCropResult(activity: Activity, data: Intent?, draft: AiDreamDraft?) {
        // A cropImageResultBean JSON extra wins over the plain imageCropResultBean path. If
        // neither extra is present, nothing happens and pendingImageCrop keeps its previous value.
        if (data == null) return
        if (draft == null) {
            return
        }
        //原图处理
        val imagePath = data.getStringExtra("imageCropResultBean")
        val cropResultJson = data.getStringExtra("cropImageResultBean")
        if (!TextUtils.isEmpty(cropResultJson)) {
            val resultBean = JSON.parseObject(
                cropResultJson,
                CropImageResultBean::class.java
            )
            pendingImageCrop = ImageCropBean(resultBean)
            recreateDraft(activity, draft)
            return
        }
        //不支持裁剪的，直接获取裁剪的图片
        if (!TextUtils.isEmpty(imagePath)) {
           // Without crop data, the one path serves as both the original and the cropped image.
           // ComfyUI tasks get aspectType -1, which buildTaskData later forwards as the task's
           // aspect type.
           val bean= ImageCropBean()
            bean.imagePath = imagePath
            bean.imageCropPath = imagePath
            if(draft.isComfyUITask()){
                bean.aspectType = -1
            }
            pendingImageCrop = bean
            recreateDraft(activity, draft)
            return
        }
    }

    /**
     * Runs after an image pick and repeats the lineart and points checks. Unlike tryRecreate, it
     * shows RedrawLineartDialog for lineartDraftType 0 instead of returning silently.
     */
    fun recreateDraft(activity: Activity, draft: AiDreamDraft?) {
        if (draft == null) {
            return
        }
        if(draft.lineartDraftType==0){
            RedrawLineartDialog.show(activity, draft)
            return
        }
        if (!BillingManager2.hasEnoughPoints(draft.getPointsDemand())) {
            if(draft.isPix2PixDraft()){
                ShopActivity.launch(activity, 5, 201)
                return
            }
            ShopActivity.launch(activity, 3, 201)
            return
        }
        startRecreate(activity,draft)
    }
    /*
    * 判断是否在重绘状态
    * */
     fun isRecreateBlocked(activity: Activity, aiDreamDraft: AiDreamDraft?):Boolean {
        // Returns true when the feature that matches the draft's kind is unavailable. Kinds are
        // tested in the order AiRemove, HairDye, HairStyle, and any other draft falls back to the
        // AiDream check. A null draft is never blocked.
        if (aiDreamDraft == null) {
            return false
        }
        if (aiDreamDraft.isAiRemove) {
            return  !AppConfig.getInstance().isAiRemoveAvailable(activity)

        } else if (aiDreamDraft.isAiHairDye) {
            return  !AppConfig.getInstance().isAiHairDyeAvailable(activity)
        } else if (aiDreamDraft.isAiHairStyle()) {
            return !(AppConfig.getInstance().isAiHairStyleAvailable(activity))
        }
        return !AppConfig.getInstance().isAiDreamAvailable(activity)

    }
    /**
     * Chooses demo items, request code and tip type from the first draft kind that matches, in
     * this order. A draft that matches none of them keeps request code 25, tip type 0 and an empty
     * demo list. Only the hair and face branches show a pre-album tip with text.
     */
    private fun showRecreateOptions(
        activity: Activity,
        draft: AiDreamDraft,
        ratioList: List<Int>
    ) {
        var requestCode = 25
        var tipType = 0
        val demos: ArrayList<MediaDemo> = ArrayList<MediaDemo>()
        var isShowPreAlbumTip = false
        var albumTip: String? = null
        if (draft.isArtPhotographyDraft) {
            demos.addAll(AssetDownloadHelper.getArtPhotographyDemoItems())
            requestCode = 16
            tipType = 6
            isShowPreAlbumTip = false
        } else if (draft.isAiInteriorDesign) {
            demos.addAll(AssetDownloadHelper.getInteriorDesignDemoItems())
            requestCode = 31
            tipType = 10
            isShowPreAlbumTip = false
        } else if (draft.isAIClothes) {
            demos.addAll(AssetDownloadHelper.getAiClothesDemoItems())
            requestCode = 26
            tipType = 7
            isShowPreAlbumTip = false
        } else if (draft.isAIBg) {
            demos.addAll(AssetDownloadHelper.getAiBgDemoItems())
            requestCode = 27
            tipType = 8
            isShowPreAlbumTip = false
        } else if (draft.isAISky) {
            demos.addAll(AssetDownloadHelper.getAiSkyDemoItems())
            requestCode = 28
            tipType = 9
            isShowPreAlbumTip = false
        } else if (draft.isAiHair) {
            demos.addAll(AssetDownloadHelper.getAIHairDemoItems())
            requestCode = 32
            tipType = 11
            isShowPreAlbumTip = true
            albumTip = activity.getString(R.string.ai_hair_selected_bottom_tip)
        } else if (draft.isCnFaceDraft) {
            demos.addAll(AssetDownloadHelper.getFaceDemoStyleItems())
            requestCode = 25
            tipType = 12
            isShowPreAlbumTip = true
            albumTip = activity.getString(R.string.face_media_selected_bottom_tip)
        }
        // Marks the pick as a redraw that costs the draft's points demand. It preselects the
        // draft's current result ratio, disables the style's unsupported ratios, and asks for
        // permission before opening.
        MediaSelectLauncher(
            activity,
            requestCode
        )
            .setShowTipType(tipType)
            .setDemos(demos)
            .setRedraw(true)
            .setPointsDemand(draft.getPointsDemand())
            .applyDraftType(draft)
            .setTitle(activity.getString(R.string.title_change_image_recreate))
            .setDisabledRatios(ratioList)
            .setAspectType(draft.resultRatio)
            .setShowPreAlbumTip(isShowPreAlbumTip)
            .setAlbumTip(albumTip)
            .startWithPermission()
    }

    private fun startRecreate(activity: Activity, draft: AiDreamDraft) {
        // A pix2pix draft needs a non-empty image mask. Without one, a toast is shown and nothing
        // is submitted.
        if (draft.isPix2PixDraft()) {
            if (TextUtils.isEmpty(draft.getImageMask())) {
                ToastUtils.show(activity.getString(R.string.p2p_server_close_tip))
                return
            }
            // Submitted from the caller's thread with pendingImageCrop's original imagePath, not
            // the cropped one. The pending image is then cleared, and the callback opens the new
            // draft.
            AiDreamSubmitTaskHelper2(
                activity,
                { two ->
                    openDraft(activity, two)
                },
                null
            ).submitTask(activity, buildTaskDataWithCrop(draft))
            pendingImageCrop = null
        } else {
            // prepareRecreate, which may read image dimensions, runs off the UI thread and then
            // hops back to the UI thread to submit.
            ThreadUtils.runBackground {prepareRecreate(draft, activity)}
        }
    }

    private fun buildTaskDataWithCrop(draft: AiDreamDraft): TaskData {
        var imagePath: String? = null
        // With no pending pick, null is passed as the image path.
        if (pendingImageCrop != null) {
            imagePath = pendingImageCrop!!.imagePath
        }
        return DreamRequestBuilder.build(draft, imagePath, true)
    }

    private fun prepareRecreate(draft: AiDreamDraft, activity: Activity) {
        // The seed stays -1 for head icon drafts and for drafts whose random prompt id is 0.
        // Otherwise it is looked up from the style id and the prompt index.
        var randomSeed = -1L
        if (!draft.isHeadIconDraft) {
            val promptIndex = draft.getRandomPromptId()
            if (promptIndex != 0) {
                randomSeed =
                    RandomPromptHelper.getInstance().getRandomPromptSeed(
                        draft.getDreamStyle().stylesId,
                        promptIndex
                    )
            }
        }
        // For these three kinds, the aspect type comes from the real image size. For example, a
        // 1200x800 image gives ratio 1.5, which RatioHelper.getRelativeRatioType turns into a
        // ratio type that replaces any aspect type set by cropping.
        if (draft.isArtPhotographyDraft || draft.isAiInteriorDesign || draft.isAiHair) {
            val imageCrop: ImageCropBean? = pendingImageCrop
            if (imageCrop != null) {
                val imageSize =
                    BitmapUtils.getImageSize(imageCrop.imagePath)
                val ratio =  1.0f * imageSize[0] / imageSize[1]
                val aspectType = RatioHelper.getRelativeRatioType(ratio)
                imageCrop.aspectType = aspectType
            }
        }
        val finalSeed = randomSeed
        // launchRecreateTask reads pendingImageCrop when it runs on the UI thread, not when
        // prepareRecreate started.
        ThreadUtils.runUI(  {
            launchRecreateTask(draft, finalSeed, activity)
        })
    }

    private fun launchRecreateTask(function: AiDreamDraft, i: Long, activity: Activity) {
        val helper: AiDreamSubmitTaskHelper = AiDreamSubmitTaskHelper({ result ->
            openDraftResult(activity, result)
        }, null)
        // Started from DreamRecreateActivity, the task reuses the original draft id. From any
        // other Activity, a new draft with id -1 is created. The pending image is cleared right
        // after the submit.
        helper.submitTask(buildTaskData(function, i, pendingImageCrop, isNotRecreateActivity(activity)))
        pendingImageCrop = null
    }

    private fun isNotRecreateActivity(activity: Activity): Boolean {
        return activity !is DreamRecreateActivity
    }

    private fun buildTaskData(
        draft: AiDreamDraft,
        i: Long,
        cropInfo: ImageCropBean?,
        createNewDraft: Boolean
    ): TaskData {
        var imagePath: String?=null
        //裁剪的图片
        var aspectType = draft.resultRatio
        // The cropped path is preferred, with the original path as fallback when the cropped one
        // is empty. When crop info exists, its aspectType replaces the draft's resultRatio.
        if (cropInfo != null) {
            imagePath = cropInfo.imageCropPath
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = cropInfo.imagePath
            }
            aspectType = cropInfo.aspectType
        }
        //-1:表示新草稿，其他数字表示原草稿id
        val draftId: Long = if (createNewDraft)  -1 else draft.id
        // The draft's stored task data is rebuilt with the new draft id, seed, image path and
        // aspect type, and null as the last argument.
        return TaskDataBuilder.rebuildTaskWithMask(
            draft.taskDataNotEmpty, draftId, i, imagePath, aspectType, null
        )
    }
    private fun openDraftResult(activity: Activity, result: AiDreamDraft?) {
        // isHomeList is false only when the AI lab view model reports that the flow came from AI
        // lab.
        val isHomeList = !AILabViewModelHolder.getInstance().isFromAiLab()
         EnterAiDreamHelper.launch(activity, result, isHomeList)
        // The recreate screen is closed after the result opens, so going back does not return to
        // it.
        if(isRecreateActivity(activity)){
            activity.finish()
        }
    }

    /**
     * Same steps as openDraftResult, used by the pix2pix callback, whose draft is non-null.
     */
    private fun openDraft(activity: Activity,draft:AiDreamDraft){
        val isHomeList = !AILabViewModelHolder.getInstance().isFromAiLab()
        EnterAiDreamHelper.launch(activity, draft, isHomeList)
        if(isRecreateActivity(activity)){
            activity.finish()
        }
    }
    private fun isRecreateActivity(activity: Activity): Boolean {
        return activity is DreamRecreateActivity
    }
}
