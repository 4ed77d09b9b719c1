package com.dranonix.art.generator.bean.aidream;

import android.text.TextUtils;

import app.context.AppContext;
import com.dranonix.art.generator.bean.ServerErrorTipConfig;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.aidream.extra.DraftTaskExtraData;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.effectmovepic.model.EffectMovePicParams;
import com.dranonix.art.generator.helper.TemplateEffectLookup;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.repository.taskData.NormalControlNetInput;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.repository.taskData.TaskType;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.view.crop.ImageCropBean;
import com.dranonix.art.generator.vm.ErrorTipViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One drawing task and its result, saved as project_<id>.json: the task it was submitted with,
 * where it stands on the server, and the files and paths of its result. Drafts written before
 * versionCode 2 keep their prompt and style in contentText and style instead of taskData.
 */
public class AiDreamDraft extends AiDreamProjectInfo implements ILoading4Bean {
    /** A task that has waited this long on the server may be given up. */
    public static final long TASK_TIMEOUT_MS = 10 * 60 * 1000L;
    private static final int CENSOR_PASS = 1;

    public int versionCode;
    public TaskData taskData;
    public ImageCropBean imageCropInfo;
    public Float[] uploadImageFaceDetect;
    /** The prompt as the server used it (translated and with the style's words). */
    public String enPrompt;
    public long taskCommitTime;
    public String projectJsonName;
    public long seeds = -1;

    public String imgCensorConclusionJson;
    public String uploadImgCensorConclusionJson;
    public int imgCensorFeedback;
    public int serverErrorCode;
    public boolean addRebuildFreeCardFinished;

    /** The picture the result is compared with (before/after). */
    public String orign;
    /** The optimized lines of a lineart drawing, which its second stage colours. */
    public String orignLineart;
    public String imageUrl;
    public List<String> imageUrls;
    public String enhanceTaskId;
    public String hdUrl;
    public String hdLocalPath;
    public String hdLocalPath2;
    public String enhanceTaskSavePath;
    public long waitEnhanceTime;
    @JsonIgnore
    public boolean enhanceFail;

    public boolean needNotice;
    public boolean needWatchAd;
    public boolean notify;
    public boolean useFasterChannel;
    /** 1 when the drawing was started from the AI filter page. */
    public int enterAc;
    public EffectMovePicParams effectMovePicParams;

    /** Legacy drafts (versionCode < 2). */
    public String contentText;
    public boolean useLexicon;
    public int mode;
    public DreamStyleItem style;

    public AiDreamDraft() {
        lineartDraftType = -1;
    }

    @JsonIgnore
    public TaskData getTaskDataNotEmpty() {
        return taskData;
    }

    @Override
    @JsonIgnore
    public long getProjectId() {
        return id;
    }

    @Override
    @JsonIgnore
    public int getLoadingProjectType() {
        return 0;
    }

    @Override
    @JsonIgnore
    public boolean isSuccess() {
        return stateCode == 0 || stateCode == 1;
    }

    @Override
    @JsonIgnore
    public boolean isFail() {
        return stateCode == 3 || submitState == 2;
    }

    @JsonIgnore
    public int getTaskType() {
        return taskData == null ? TaskType.TXT_TO_IMG : taskData.getTaskType();
    }

    @JsonIgnore
    public DreamStyleItem getDreamStyle() {
        if (taskData != null) {
            return taskData.getDreamStyleItem();
        }
        return style;
    }

    /** The style a lineart drawing is coloured with: the task's own style (see LineartColorHueDialog). */
    @JsonIgnore
    public DreamStyleItem getHueDreamStyle() {
        return getDreamStyle();
    }

    /** The name of the artwork the task was started from (interior design), in the app's language. */
    @JsonIgnore
    public String getArtworkDisplayName() {
        Artwork artwork = taskData == null ? null : taskData.getArtwork();
        return artwork == null ? null : artwork.getDisplayName(AppContext.INSTANCE.getContext().getString(R.string.language_key));
    }

    @JsonIgnore
    public int getStyleMode() {
        DreamStyleItem dreamStyle = getDreamStyle();
        if (dreamStyle != null && !DreamStyleItem.STYLE_NO_STYLE.equals(dreamStyle.stylesId)) {
            return dreamStyle.mode;
        }
        return mode;
    }

    @JsonIgnore
    public String getDisplayPrompt() {
        if (taskData != null) {
            return taskData.getPromptInput().getPrompt();
        }
        return contentText;
    }

    @JsonIgnore
    public String getSubmitPrompt() {
        return enPrompt;
    }

    @JsonIgnore
    public boolean userUseDefaultPrompt() {
        return taskData != null && taskData.getPromptInput().getUseStyleDefaultPrompt();
    }

    @JsonIgnore
    public DraftTaskExtraData getDraftExtraData() {
        return taskData == null ? null : taskData.getDraftTaskExtraData();
    }

    @JsonIgnore
    public Integer[] getSceneIdList() {
        return taskData == null ? new Integer[0] : taskData.getSceneIdList();
    }

    /** The ratio preset of the result (AiDreamProject.CROP_TYPE_*). */
    @JsonIgnore
    public int getResultRatio() {
        return taskData == null ? AiDreamProject.CROP_TYPE_1_1 : taskData.getExtraArgsInput().getResultAspect();
    }

    /** The result's width/height: the picked picture's own for free ratios, else the preset's. */
    @JsonIgnore
    public float getImageActualRatio() {
        if (imageCropInfo != null && taskData != null && taskData.isFreeRatio()) {
            return imageCropInfo.actualRatio;
        }
        return RatioHelper.valueOf(getResultRatio());
    }

    @JsonIgnore
    public boolean isWallpaperRatio() {
        return getResultRatio() == AiDreamProject.CROP_TYPE_9_16;
    }

    @JsonIgnore
    public String getImageMask() {
        return taskData == null ? null : taskData.getImageInput().getMaskPath();
    }

    @JsonIgnore
    public boolean getAdetailerUse() {
        return taskData != null && taskData.getAdetailerUse();
    }

    /** The random prompt the task was created from (its textStyleIndex), 0 for none. */
    @JsonIgnore
    public int getRandomPromptId() {
        return taskData == null ? 0 : taskData.getUsePromptId();
    }

    @JsonIgnore
    public int getDetailEnhanceLevelCode() {
        return taskData == null ? 0 : (int) taskData.getPromptInput().getDetailEnhanceLevel();
    }

    @JsonIgnore
    public float getDenoising() {
        return taskData == null ? 0f : taskData.getImageInput().getDenoising();
    }

    @JsonIgnore
    public int getControlNetMode() {
        NormalControlNetInput input = normalControlNet();
        return input == null ? -1 : input.getModel();
    }

    @JsonIgnore
    public float getControlNetWeight() {
        NormalControlNetInput input = normalControlNet();
        return input == null ? 0f : input.getControlWeight();
    }

    /** The photo template a template effect drawing was made from; its effect is looked up by it. */
    @JsonIgnore
    public String getP2PTemplateEffectId() {
        return taskData == null ? null : taskData.getArtworkTask();
    }

    private NormalControlNetInput normalControlNet() {
        if (taskData != null && taskData.getControlNetInput() instanceof NormalControlNetInput) {
            return (NormalControlNetInput) taskData.getControlNetInput();
        }
        return null;
    }

    // ---- what kind of drawing this is ----

    @JsonIgnore
    public boolean isTextartDraft() {
        return getTaskType() == TaskType.TXT_TO_IMG;
    }

    @JsonIgnore
    public boolean isImg2ImgDraft() {
        return getTaskType() == TaskType.IMG_TO_IMG;
    }

    @JsonIgnore
    public boolean isPix2PixDraft() {
        int type = getTaskType();
        return type == TaskType.PIX_TO_PIX || type == TaskType.PIX_TO_PIX_EDIT
                || type == TaskType.ART_TEMPLATE_PIX || type == TaskType.REMOVE_OBJECT;
    }

    /** Inpaint: only the masked part is drawn again, so the result is pasted over the picture. */
    @JsonIgnore
    public boolean isPix2PixInPaintDraft() {
        return (getTaskType() == TaskType.PIX_TO_PIX || getTaskType() == TaskType.REMOVE_OBJECT)
                && !TextUtils.isEmpty(getImageMask());
    }

    @JsonIgnore
    public boolean isPix2PixEditDraft() {
        return getTaskType() == TaskType.PIX_TO_PIX_EDIT;
    }

    @JsonIgnore
    public boolean isArtTemplatePixDraft() {
        return getTaskType() == TaskType.ART_TEMPLATE_PIX;
    }

    @JsonIgnore
    public boolean isAIClothes() {
        int effectType = templateEffectType();
        return effectType == 1 || effectType == 2;
    }

    @JsonIgnore
    public boolean isAIBg() {
        return templateEffectType() == 4;
    }

    @JsonIgnore
    public boolean isAISky() {
        return templateEffectType() == 5;
    }

    private int templateEffectType() {
        if (!isArtTemplatePixDraft()) return -1;
        var effect = TemplateEffectLookup.find(getP2PTemplateEffectId());
        return effect == null ? -1 : effect.getEffectType();
    }

    @JsonIgnore
    public boolean isLineartDraft() {
        return getTaskType() == TaskType.LINEART || lineartDraftType == 0;
    }

    @JsonIgnore
    public boolean inLineartOptimizeTask() {
        return lineartDraftType == 0 && taskData != null && !taskData.isLineartAllTaskStage2();
    }

    @JsonIgnore
    public boolean inLineartHueTask() {
        return lineartDraftType == 0 && taskData != null && taskData.isLineartAllTaskStage2();
    }

    /** The prompt the colouring stage of a lineart drawing uses: the one read from the lines. */
    @JsonIgnore
    public String getLineartTaskPromptImg2Txt() {
        return TextUtils.isEmpty(enPrompt) ? getDisplayPrompt() : enPrompt;
    }

    @JsonIgnore
    public boolean isFaceRedrawDraft() {
        return getTaskType() == TaskType.FACE_REDRAW;
    }

    @JsonIgnore
    public boolean isQrCodeDraft() {
        return getTaskType() == TaskType.QR_CODE;
    }

    @JsonIgnore
    public boolean isArtPhotographyDraft() {
        return getTaskType() == TaskType.ART_PHOTOGRAPHY;
    }

    /** An art photography drawing that came from a photo template rather than the AI lab. */
    @JsonIgnore
    public boolean isArtPhotographyTemplateDraft() {
        return isArtPhotographyDraft() && taskData.getArtworkTask() != null;
    }

    @JsonIgnore
    public boolean isArtTemplateDraft() {
        return taskData != null && taskData.getArtworkTask() != null;
    }

    @JsonIgnore
    public QrCodeEditMessageType getQrCodeEditMessageType() {
        return taskData == null ? null : taskData.getQrCodeInput().getQrCodeEditMessageType();
    }

    @JsonIgnore
    public boolean isHeadIconDraft() {
        return TaskType.isHeadIconType(getTaskType()) && getTaskType() != TaskType.SF_NAME_TO_HEAD_ICON;
    }

    @JsonIgnore
    public boolean isSfName2HeadIconDraft() {
        return getTaskType() == TaskType.SF_NAME_TO_HEAD_ICON;
    }

    @JsonIgnore
    public boolean isSfGreetingDraft() {
        return getTaskType() == TaskType.SF_GREETING;
    }

    @JsonIgnore
    public boolean isSfBodyDraft() {
        return getTaskType() == TaskType.SF_BODY;
    }

    @JsonIgnore
    public boolean isHeadCropDraft() {
        return getTaskType() == TaskType.HEAD_CROP;
    }

    @JsonIgnore
    public boolean isIpAdapterDraft() {
        return getTaskType() == TaskType.IP_ADAPTER;
    }

    @JsonIgnore
    public boolean isAiHair() {
        return getTaskType() == TaskType.AI_HAIR;
    }

    @JsonIgnore
    public boolean isAiHairStyle() {
        return isAiHair() && taskData.getAiHairInput() != null && taskData.getAiHairInput().getTemplateId() != null;
    }

    @JsonIgnore
    public boolean isAiHairDye() {
        return isAiHair() && taskData.getAiHairInput() != null && taskData.getAiHairInput().getTemplateId() == null;
    }

    @JsonIgnore
    public boolean isAiInteriorDesign() {
        return getTaskType() == TaskType.INTERIOR_DESIGN;
    }

    @JsonIgnore
    public boolean isXmasHatDraft() {
        return getTaskType() == TaskType.XMAS_HAT;
    }

    @JsonIgnore
    public boolean isAiRemove() {
        return getTaskType() == TaskType.REMOVE_OBJECT;
    }

    @JsonIgnore
    public boolean isHiresDraft() {
        return taskData != null && taskData.isHires();
    }

    @JsonIgnore
    public boolean isMicroDraft() {
        return taskData != null && taskData.getMicroDrawInput() != null;
    }

    /** The drawing followed a reference (control-net) mode rather than plain image to image. */
    @JsonIgnore
    public boolean hasReferenceMode() {
        NormalControlNetInput input = normalControlNet();
        return input != null && input.isNotImgToImgControlMode();
    }

    /** Text or image drawings of the dream request, which takes hires (not ComfyUI styles). */
    @JsonIgnore
    public boolean hiresSupported() {
        return (isTextartDraft() || isImg2ImgDraft()) && !isComfyUITask();
    }

    /** Micro drawing varies the result around its seed, so the server must have given one. */
    @JsonIgnore
    public boolean microDrawingSupported() {
        return seeds >= 0;
    }

    @JsonIgnore
    public boolean isCnFaceDraft() {
        return taskData != null && taskData.isCnFaceType();
    }

    @JsonIgnore
    public boolean isCnStyleDraft() {
        return taskData != null && taskData.isCnStyleType();
    }

    @Override
    @JsonIgnore
    public boolean isComfyUITask() {
        return taskData != null && taskData.isComfyUITask();
    }

    @JsonIgnore
    public boolean isSDXLDraft() {
        return getStyleMode() == DreamStyleItem.MODE_SDXL;
    }

    /** Drawings from an uploaded picture, whose result is shown beside that picture. */
    @JsonIgnore
    public boolean isBeforeAfterDraft() {
        return imageCropInfo != null && imageCropInfo.hasImage();
    }

    @JsonIgnore
    public boolean isHasImage() {
        return imageCropInfo != null && imageCropInfo.hasImage();
    }

    /** Drawings that give two results (before and after the lineart colouring). */
    @JsonIgnore
    public boolean isTwoResultAiDraft() {
        return lineartDraftType == 0;
    }

    /** The base drawing of a project: a plain text or image drawing, not a template's. */
    @JsonIgnore
    public boolean isBaseDraft() {
        return (isTextartDraft() || isImg2ImgDraft()) && !isArtTemplateDraft();
    }

    @JsonIgnore
    public boolean isUseVipDraft() {
        return taskData != null && taskData.getTaskChannel() == 0 && getPointsDemand() > 0;
    }

    // ---- state on the server ----

    @Override
    @JsonIgnore
    public boolean isProcessing() {
        return submitState == 1 && stateCode == 2;
    }

    @Override
    @JsonIgnore
    public boolean timeOut() {
        return System.currentTimeMillis() - taskCommitTime >= TASK_TIMEOUT_MS;
    }

    @Override
    @JsonIgnore
    public boolean isIllegal() {
        return isIllegalResult();
    }

    @JsonIgnore
    public boolean isNeedWatchAd() {
        return needWatchAd;
    }

    /** The task id the loading page asks about. */
    @Override
    @JsonIgnore
    public String getLoadingTaskId() {
        return taskId;
    }

    /** Gives the task up: the drawing counts as failed and stays in the project list. */
    @Override
    public void abandonProject() {
        stateCode = 3;
        editTime = System.currentTimeMillis();
        DraftManager.getInstance().saveDraftProject(this);
    }

    @JsonIgnore
    public int getUseTaskChannel() {
        return taskData == null ? 0 : taskData.getTaskChannel();
    }

    public void changeUseTaskChannel(int channel) {
        if (taskData != null) {
            taskData.setTaskChannel(channel);
        }
    }

    @JsonIgnore
    public int getPointsDemand() {
        return taskData == null ? 0 : taskData.getNeedPointDemand();
    }

    @Override
    @JsonIgnore
    public int getCardDemand() {
        return getPointsDemand();
    }

    /** What moving from the free channel to the turbo channel costs. */
    @JsonIgnore
    public int getSwitchChannelCardDemand() {
        return BillingManager.pointDemandOf(getSceneIdList());
    }

    @JsonIgnore
    public boolean needCheckCard() {
        return getPointsDemand() > 0;
    }

    /** The result is ready but the project file has not been written from it yet. */
    public boolean needUploadProject() {
        return versionCode < 2;
    }

    @JsonIgnore
    public boolean hasNoServerErrorTipConfig() {
        ServerErrorTipConfig config = ErrorTipViewModel.getInstance().getErrorTipConfig().getValue();
        return config == null || TextUtils.isEmpty(config.getErrorTip(serverErrorCode));
    }

    // ---- result files ----

    @JsonIgnore
    public String getUsedProjectPath() {
        return DraftManager.getInstance().getProjectDir(id) + File.separator + projectJsonName;
    }

    /** The server's picture as it was downloaded, before any local processing. */
    @JsonIgnore
    public String getOriginOnTask() {
        return DraftManager.getInstance().getProjectDir(id) + File.separator + "origin_" + taskId + ".jpg";
    }

    /** The picture that is saved: the upscaled one once it exists, else the server's. */
    @Override
    @JsonIgnore
    public String getResultPath() {
        return hasBeenEnhanced() ? hdLocalPath : getOriginOnTask();
    }

    /** The picture shown as "before" on the save page. */
    @JsonIgnore
    public String getSavePageBeforePath() {
        if (inLineartHueTask() || isLineartDraft() && !TextUtils.isEmpty(orignLineart)) {
            return orignLineart;
        }
        if (!TextUtils.isEmpty(orign)) {
            return orign;
        }
        if (imageCropInfo == null) {
            return null;
        }
        return TextUtils.isEmpty(imageCropInfo.imageCropPath) ? imageCropInfo.imagePath : imageCropInfo.imageCropPath;
    }

    public void clearTaskOriginPath(TaskData newTask) {
        orign = null;
        if (newTask == null || !newTask.isLineartAllTaskStage2()) {
            orignLineart = null;
        }
    }

    @JsonIgnore
    public boolean hasDownloadUrl() {
        return !getDownloadUrlList().isEmpty();
    }

    @JsonIgnore
    public List<String> getDownloadUrlList() {
        List<String> urls = new ArrayList<>();
        if (imageUrls != null) {
            for (String url : imageUrls) {
                if (!TextUtils.isEmpty(url)) urls.add(url);
            }
        }
        if (urls.isEmpty() && !TextUtils.isEmpty(imageUrl)) {
            urls.add(imageUrl);
        }
        return urls;
    }

    @JsonIgnore
    public String getDownloadImageUrl() {
        List<String> urls = getDownloadUrlList();
        return urls.isEmpty() ? null : urls.get(0);
    }

    public void clearDownloadUrl() {
        imageUrl = null;
        imageUrls = null;
    }

    // ---- enhance (upscale) ----

    @JsonIgnore
    public boolean hasBeenEnhanced() {
        return !TextUtils.isEmpty(hdLocalPath) && new File(hdLocalPath).exists();
    }

    /** Drawings whose result is upscaled on the device (2x) before it is saved. */
    @JsonIgnore
    public boolean needLocalEnhance() {
        return !isPix2PixDraft() && !isComfyUITask() && !isHiresDraft();
    }

    /** Inpaint results are pasted over the picked picture, so the original cannot be upscaled alone. */
    @JsonIgnore
    public boolean cannotUseOriginImageForEnhance() {
        return isPix2PixInPaintDraft();
    }

    public String saveEnhanceTaskPath() {
        return enhanceTaskSavePath;
    }

    public void setEnhanceTaskSavePath(String path) {
        enhanceTaskSavePath = path;
    }

    public boolean enhanceTaskPathIsEmpty() {
        return TextUtils.isEmpty(enhanceTaskSavePath);
    }

    // ---- marks ----

    /** The hidden mark written into saved results: the task that made them. */
    @JsonIgnore
    public String getImplicitKey() {
        return taskId == null ? String.valueOf(id) : taskId;
    }

    @JsonIgnore
    public boolean needImplicitWatermark() {
        DreamStyleItem dreamStyle = getDreamStyle();
        return dreamStyle != null && dreamStyle.canAddImplicitWaterMark();
    }

    /** Images that passed the censor when uploaded skip it again after the post-render step. */
    @JsonIgnore
    public boolean shouldPassIllegalImageCensorDuringPostDeal() {
        return imgCensorConclusion == CENSOR_PASS && !TextUtils.isEmpty(uploadImgCensorConclusionJson);
    }

    /** Drawings of a batch (MV) or camera project are listed under their project, not alone. */
    @JsonIgnore
    public boolean needNotToBeShownInProjectAdapter() {
        return !DraftManager.getInstance().containsProjectInfo(id);
    }

    @JsonIgnore
    public boolean hasEditEffectMovePic() {
        return effectMovePicParams != null;
    }

    @JsonIgnore
    public String getMovePicEffectExportName() {
        return "move_pic_" + id + ".mp4";
    }
}
