/*
 * Collects options for MediaSelectActivity through chained setters and starts it for result.
 * startWithPermission hands two callbacks to BaseDialogActivity.requestPermissionsDialog; when
 * permissions allow, proceedWithAssets may show a download dialog for demo assets or, when
 * funcCode is 1, for face models, then launchWithPrivacyCheck may show PrivacyDialog, and
 * launchPicker publishes the demos to AppStateHolder.mediaDemos and starts the activity with
 * requestCode. buildIntent writes each option under an EXTRA_ key and works out the points demand
 * when none was preset. The constructor also sets MediaPagerViewModel's shared demo flag from
 * enterType.
 */
package com.dranonix.art.generator.activity.enterActivityHelper;

import android.app.Activity;
import android.content.Intent;

import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.mediaSelect.MediaSelectActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.extra.ArtPhotographyExtraData;
import com.dranonix.art.generator.bean.aidream.extra.IpAdapterExtraData;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.dialog.PrivacyDialog;
import com.dranonix.art.generator.helper.AssetDownloadHelper;
import com.dranonix.art.generator.helper.DetectModelHelper;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.PermissionHelper;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.art.generator.vm.MediaPagerViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.EnhanceConfig;

/**
 * 上传图片页面启动构造器
 */
public class MediaSelectLauncher {
    private boolean showPreviewBtn;
    private String aiEffectFunc;// 上传图片入口选择特效
    /**
     * -1 is sent as-is when setArtWorkMode is not called.
     */
    private int artWorkMode = -1;
    private int aspectType;// 比例选择
    private int selectCount;// 可以选择的图片数量
    private String mvTemplateId;//mv模版id
    private boolean showCamera;// 是否显示拍照
    private boolean showSkinSelector;// 是否显示肤色选择
    private String title;// 上传图片页面标题
    private int showTipType = 0;// 上传图片页面提示
    private String albumTip; // 上传引导时使用的标题
    private boolean showPreAlbumTip = true;
    /**
     * Held weakly; launchWithPrivacyCheck stops if the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Sent as the enter-activity extra and passed to BillingManager for the points demand; 34 also
     * turns the demo flag on.
     */
    private int enterType;
    private List<String> cutoutImages;
    private boolean doodleFunc;//是否展示涂抹功能
    private boolean needCutout;//是否进入之前展示抠图推荐
    private String artworkId;
    /**
     * Request code for startActivityForResult; 1001 unless setRequestCode changes it.
     */
    private int requestCode = 1001;
    /**
     * 1 adds the two face-model assets and starts their download; other values need no assets.
     */
    private int funcCode = 0;
    /**
     * Starts empty; setDisabledRatios replaces the reference, and buildIntent sends a copy.
     */
    private List<Integer> disabledRatios = new ArrayList<>();
    private boolean enterCameraDirectly;//是否直接进入拍照界面
    private float minFaceLimit = -1;//至少多少脸部占比
    private boolean needFaceDetect;//是否需要人脸检测
    private boolean needEnterCrop;//是否进入裁剪界面
    private boolean clearTaskFlag;
    private boolean showDialog;//是否显示提示弹窗
    private int presetPointsDemand = 0;//预设积分消耗
    private boolean redraw;//是否是重绘
    /**
     * Read once per launcher, at construction: 1 when enhancement is on by default, else 0.
     */
    private int enhanceMode = EnhanceConfig.isDefaultEnhanceOn() ? 1 : 0;
    private boolean needRatioLimit = true;//是否需要图片比例限制
    private List<MediaDemo> demos;//example指定
    private int selectIndex = -1;// the demo chosen in the tip dialog (-1: none)
    private boolean autoFill;// a picked demo is used at once, without the crop page
    public MediaSelectLauncher(Activity activity,int enterType) {
        this.activityRef = new WeakReference<>(activity);
        this.enterType = enterType;
        // The enhance page lists the demo pictures (a flag static on the companion, which every new
        // launcher overwrites).
        // enterType 34 sets it true; any other type sets it false.
        boolean isEnhancePage = enterType == 34;
        MediaPagerViewModel.Companion.setDemoEnabled(isEnhancePage);
    }


    /**
     * 点击入口是否需要申请权限并且启动上传图片页面
     */
    public void startWithPermission() {
        // Works only for a BaseDialogActivity; otherwise nothing opens. Both paths end in
        // proceedWithAssets and then launchWithPrivacyCheck, except that checkPermissionThenLaunch
        // shows the media permission dialog when permissions are missing.
        if (activityRef.get() instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activityRef.get()).requestPermissionsDialog(this::launchWithAssets, this::checkPermissionThenLaunch);
        }
    }

    /**
     * isReady is true exactly when funcCode is 1. Demos or that case go through the download
     * dialog, which receives the callback; otherwise the callback runs at once. With demos but
     * funcCode 0, assetList is null and no model download starts; with funcCode 1 the dialog gets
     * both asset names.
     */
    private void proceedWithAssets(Runnable callback) {
        boolean isReady = needsAssetDownload();
        if (demos != null || isReady) {
            List<String> assetList = getRequiredAssets();
            AssetDownloadHelper.downloadWithDialog(
                    activityRef.get(),
                    demos,
                    activityRef.get().getString(R.string.download_album_demo_assets),
                    assetList,
                    isReady,
                    callback
            );

            // The model download starts right after the dialog is shown, not from its callback.
            if (isReady) {
                startAssetDownload();
            }
        } else {
            if (callback != null) callback.run();
        }
    }

    private void startAssetDownload() {
        DetectModelHelper.getInstance().downloadModels(getRequiredAssets());

    }

    private List<String> getRequiredAssets() {
        // null for any funcCode other than 1.
        if (funcCode != 1) return null;
        return Arrays.asList("vnn_so", "face_mobile[1.0.0].vnnmodel");
    }

    private void launchWithAssets() {
        // Path for the permission dialog's first callback; it goes straight to assets without the
        // media-permission check that checkPermissionThenLaunch makes.
        proceedWithAssets(this::launchWithPrivacyCheck);
    }

    private boolean needsAssetDownload() {
        return funcCode == 1;
    }

    private void checkPermissionThenLaunch() {
        // Without media permission this path stops after showing the permission dialog.
        if (PermissionHelper.hasMediaPermissions(activityRef.get())) {
            proceedWithAssets(this::launchWithPrivacyCheck);
        } else {
            PermissionHelper.showMediaPermissionDialog(activityRef.get());
        }
    }

    public MediaSelectLauncher setEnterCameraDirectly(boolean enterCameraDirectly) {
        this.enterCameraDirectly = enterCameraDirectly;
        return this;
    }

    /**
     * Sent as JSON only when non-null.
     */
    public MediaSelectLauncher setCutoutImages(List<String> cutoutImages) {
        this.cutoutImages = cutoutImages;
        return this;
    }

    public MediaSelectLauncher setMvTemplateId(String mvTemplateId) {
        this.mvTemplateId = mvTemplateId;
        return this;
    }

    /**
     * Non-null demos make proceedWithAssets show the download dialog, and launchPicker shares them
     * through AppStateHolder rather than the Intent.
     */
    public MediaSelectLauncher setDemos(List<MediaDemo> demos) {
        this.demos = demos;
        return this;
    }

    public MediaSelectLauncher setAiEffectFunc(String aiEffectFunc) {
        this.aiEffectFunc = aiEffectFunc;
        return this;
    }

    public MediaSelectLauncher setNeedRatioLimit(boolean needRatioLimit) {
        this.needRatioLimit = needRatioLimit;
        return this;
    }

    /**
     * Matters only while UserPrefs says the upload guide has not been shown.
     */
    public MediaSelectLauncher setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * Values of 0 or less fall back to BillingManager's figure in buildIntent.
     */
    public MediaSelectLauncher setPointsDemand(int pointsDemand) {
        this.presetPointsDemand = pointsDemand;
        return this;
    }

    public MediaSelectLauncher setRedraw(boolean redraw) {
        this.redraw = redraw;
        return this;
    }

    public MediaSelectLauncher setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MediaSelectLauncher setSelectCount(int selectCount) {
        this.selectCount = selectCount;
        return this;
    }

    public MediaSelectLauncher setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MediaSelectLauncher setShowPreAlbumTip(boolean showPreAlbumTip) {
        this.showPreAlbumTip = showPreAlbumTip;
        return this;
    }

    public MediaSelectLauncher setShowSkinSelector(boolean showSkinSelector) {
        this.showSkinSelector = showSkinSelector;
        return this;
    }

    public MediaSelectLauncher setShowTipType(int showTipType) {
        this.showTipType = showTipType;
        return this;
    }

    public MediaSelectLauncher setTitle(String title) {
        this.title = title;
        return this;
    }

    public MediaSelectLauncher setAlbumTip(String albumTip) {
        this.albumTip = albumTip;
        return this;
    }



    public MediaSelectLauncher setArtWorkMode(int artWorkMode) {
        this.artWorkMode = artWorkMode;
        return this;
    }

    /**
     * Also used to look up the template artwork for the points demand.
     */
    public MediaSelectLauncher setArtworkId(String artworkId) {
        this.artworkId = artworkId;
        return this;
    }

    public MediaSelectLauncher setAspectType(int aspectType) {
        this.aspectType = aspectType;
        return this;
    }

    /**
     * draft must not be null. Only sets flags to true, never clears them: head-icon,
     * art-photography and IP-adapter drafts need face detection, and only art-photography also
     * enters crop.
     */
    public MediaSelectLauncher applyDraftType(AiDreamDraft draft) {
        if (draft.isHeadIconDraft() || draft.getDraftExtraData() instanceof ArtPhotographyExtraData ||  draft.getDraftExtraData() instanceof IpAdapterExtraData) {
            needFaceDetect = true;
        }
        if (draft.getDraftExtraData() instanceof ArtPhotographyExtraData) {
            needEnterCrop = true;
        }
        return this;
    }

    /**
     * null keeps the current list; a non-null list is kept by reference, not copied.
     */
    public MediaSelectLauncher setDisabledRatios(List<Integer> disabledRatios) {
        if (disabledRatios != null) {
            this.disabledRatios = disabledRatios;
        }
        return this;
    }

    public MediaSelectLauncher setDoodleFunc(boolean doodleFunc) {
        this.doodleFunc = doodleFunc;
        return this;
    }

    public MediaSelectLauncher setEnhanceMode(int enhanceMode) {
        this.enhanceMode = enhanceMode;
        return this;
    }

    public MediaSelectLauncher setMinFaceLimit(float minFaceLimit) {
        this.minFaceLimit = minFaceLimit;
        return this;
    }

    public MediaSelectLauncher setAutoFill(boolean autoFill) {
        this.autoFill = autoFill;
        return this;
    }

    public MediaSelectLauncher setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        return this;
    }

    /**
     * 1 makes the launcher download face-model assets before opening the picker.
     */
    public MediaSelectLauncher setFuncCode(int funcCode) {
        this.funcCode = funcCode;
        return this;
    }

    private Intent buildIntent() {
        Intent intent = new Intent(activityRef.get(), MediaSelectActivity.class);
        intent.putExtra(MediaSelectLauncher.EXTRA_ENTER_ACTIVITY, enterType);
        intent.putExtra(MediaSelectLauncher.EXTRA_ASPECT_TYPE, aspectType);
        intent.putExtra(MediaSelectLauncher.EXTRA_SELECT_COUNT, selectCount);
        intent.putExtra(MediaSelectLauncher.EXTRA_SHOW_PREVIEW_BTN, showPreviewBtn);
        intent.putExtra(MediaSelectLauncher.EXTRA_ARTWORK_MODE, artWorkMode);
        intent.putExtra(MediaSelectLauncher.EXTRA_MV_TEMPLATE_ID, mvTemplateId);
        intent.putExtra(MediaSelectLauncher.EXTRA_AI_EFFECT_FUNC, aiEffectFunc);
        intent.putExtra(MediaSelectLauncher.EXTRA_SHOW_TIP_TYPE, showTipType);
        intent.putExtra(MediaSelectLauncher.EXTRA_ALBUM_TIP, albumTip);
        intent.putExtra(MediaSelectLauncher.EXTRA_SHOW_PRE_ALBUM_TIP, showPreAlbumTip);
        intent.putExtra(MediaSelectLauncher.EXTRA_TITLE, title);
        intent.putExtra(MediaSelectLauncher.EXTRA_DOODLE_FUNC, doodleFunc);
        intent.putExtra(MediaSelectLauncher.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(MediaSelectLauncher.EXTRA_SHOW_SKIN_SELECTOR, showSkinSelector);
        intent.putExtra(MediaSelectLauncher.EXTRA_NEED_CUTOUT, needCutout);
        intent.putExtra(MediaSelectLauncher.EXTRA_ARTWORK_ID, artworkId);
        // Copied into a new ArrayList because putIntegerArrayListExtra takes an ArrayList,
        // whatever List type was set.
        intent.putIntegerArrayListExtra(MediaSelectLauncher.EXTRA_DISABLED_RATIO_LIST, new ArrayList<>(disabledRatios));
        if (cutoutImages != null) {
            intent.putExtra(MediaSelectLauncher.EXTRA_HELP_CUTOUT_IMAGES, JsonUtils.toJson(cutoutImages));
        }
        intent.putExtra(MediaSelectLauncher.EXTRA_ENTER_CAMERA_DIRECTLY, enterCameraDirectly);
        intent.putExtra(MediaSelectLauncher.EXTRA_MIN_FACE_LIMIT, minFaceLimit);
        intent.putExtra(MediaSelectLauncher.EXTRA_NEED_FACE_DETECT, needFaceDetect);
        intent.putExtra(MediaSelectLauncher.EXTRA_NEED_ENTER_CROP, needEnterCrop);
        intent.putExtra(MediaSelectLauncher.EXTRA_ENHANCE_MODE, enhanceMode);
        intent.putExtra(MediaSelectLauncher.EXTRA_IS_REDRAW, redraw);
        intent.putExtra(MediaSelectLauncher.EXTRA_NEED_RATIO_LIMIT, needRatioLimit);
        intent.putExtra(MediaSelectLauncher.EXTRA_FUNC_CODE, funcCode);
        intent.putExtra(MediaSelectLauncher.EXTRA_SELECT_INDEX, selectIndex);
        intent.putExtra(MediaSelectLauncher.EXTRA_AUTO_FILL, autoFill);
        // Example: setPointsDemand(5) sends 5; with 0, artworkId is looked up through
        // findArtworkByTemplateId (null artwork when artworkId is null) and
        // BillingManager.getPointsDemand(enterType, artwork) supplies the value.
        if (presetPointsDemand > 0) {
            intent.putExtra(MediaSelectLauncher.EXTRA_POINTS_DEMAND, presetPointsDemand);
        } else {
            Artwork artwork = artworkId != null ? ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(artworkId) : null;
            intent.putExtra(MediaSelectLauncher.EXTRA_POINTS_DEMAND, BillingManager.INSTANCE.getPointsDemand(enterType, artwork));
        }
        if (clearTaskFlag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    private void launchPicker() {
        // Set on the shared holder before launch; null demos overwrite any earlier value with
        // null.
        AppStateHolder.getInstance().mediaDemos.setValue(demos);
        Intent intent = buildIntent();
        activityRef.get().startActivityForResult(intent, requestCode);
    }

    private void launchWithPrivacyCheck() {
        // Returns quietly if the activity was collected in the meantime.
        if (activityRef == null || activityRef.get() == null) return;
        Runnable start = this::launchPicker;
        // The dialog shows only when the guide is not yet marked shown and showDialog is true;
        // confirming marks it shown, so later launches skip the dialog.
        if (!UserPrefs.isUploadImageGuideShown() && showDialog) {
            PrivacyDialog dialog = new PrivacyDialog(this.activityRef.get());
            // In this branch only the confirm listener launches the picker.
            dialog.setOnConfirmListener(() -> runAfterPrivacy(start));
            dialog.show();
        } else {
            start.run();
        }
    }

    /**
     * Records the flag before running the callback.
     */
    private static void runAfterPrivacy(Runnable callback) {
        UserPrefs.setUploadImageGuideShown(true);
        callback.run();
    }
    /**
     * Keys under which buildIntent stores each option; they are public static and not final.
     */
    public static String EXTRA_ENTER_ACTIVITY = "enterActivity";
    public static String EXTRA_ASPECT_TYPE = "aspectType";
    public static String EXTRA_SELECT_COUNT = "selectCount";
    public static String EXTRA_SHOW_PREVIEW_BTN = "showPreviewBtn";
    public static String EXTRA_ARTWORK_MODE = "artWorkMode";
    public static String EXTRA_AI_EFFECT_FUNC = "movePicAIEffectSelectFunc";
    public static String EXTRA_SHOW_TIP_TYPE = "showTipType";
    public static String EXTRA_ALBUM_TIP = "albumTip";
    public static String EXTRA_SHOW_PRE_ALBUM_TIP = "showPreAlbumTip";
    public static String EXTRA_MV_TEMPLATE_ID = "mvTemplateId";
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_DOODLE_FUNC = "doodle_func";
    public static String EXTRA_SHOW_CAMERA = "showCamera";
    public static String EXTRA_SHOW_SKIN_SELECTOR = "showSkinSelector";
    public static String EXTRA_NEED_CUTOUT = "needCutout";

    public static String EXTRA_HELP_CUTOUT_IMAGES = "helpCutoutImages";

    public static String EXTRA_DISABLED_RATIO_LIST = "disabledRatioList";

    public static String EXTRA_ENTER_CAMERA_DIRECTLY = "enterCameraDirectly";
    public static String EXTRA_MIN_FACE_LIMIT = "minFaceLimit";
    public static String EXTRA_NEED_FACE_DETECT = "needFaceDetect";
    public static String EXTRA_NEED_ENTER_CROP = "needEnterCrop";
    public static String EXTRA_IS_REDRAW = "isRedraw";
    public static String EXTRA_ARTWORK_ID = "artworkId";
    public static String EXTRA_ENHANCE_MODE = "enhanceMode";
    public static String EXTRA_POINTS_DEMAND = "pointsDemand";
    public static String EXTRA_NEED_RATIO_LIMIT = "needRatioLimit";
    public static String EXTRA_FUNC_CODE = "funcCode";
    public static String EXTRA_SELECT_INDEX = "selectIndex";
    public static String EXTRA_AUTO_FILL = "autoFill";
}
