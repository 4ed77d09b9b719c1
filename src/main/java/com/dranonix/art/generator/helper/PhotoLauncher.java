/*
 * Gates entry into the template edit screen on local resources. Each check runs its continuation
 * at once when the models, the demo files and the cutout pack or device support are ready.
 * Otherwise it shows a download dialog that is given the continuation, starts the missing model
 * and demo downloads, and tells the dialog once every demo file of its set exists.
 * checkAndOpenEdit uses the default (heavy) check and opens the editor with type 1.
 * checkAndOpenEditType uses the per-type (light) check and first asks for storage and camera
 * permission for type 6.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;

import com.dranonix.art.generator.activity.ArtTemplateEditActivity;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.dialog.DownloadDialog;
import com.dranonix.art.generator.dialog.TypeDownloadDialog;
import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.manager.AppConfig;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.prilaren.gp_delivery.AssetDownloader;
import com.dranonix.art.generator.utils.FileUtils;

import java.util.List;

public class PhotoLauncher {
    // ============== 打开『编辑页』 ==============

    // “重图”下载弹窗（模型+默认模板资源）
    private static DownloadDialog showDownloadDialog(Activity activity, boolean showAsset, Runnable onFinish) {
        // Wrapping onFinish in runSafely lets this dialog take a null continuation.
        DownloadDialog d = new DownloadDialog(activity, showAsset, () -> runSafely(onFinish));
        d.show();
        return d;
    }

    // 按功能类型的“轻图”下载弹窗
    private static TypeDownloadDialog showTypeDialog(Activity activity, int type, boolean showAsset, Runnable onFinish) {
        // The method reference evaluates onFinish at once, so a null continuation throws
        // NullPointerException here.
        TypeDownloadDialog d = new TypeDownloadDialog(activity, type, showAsset, onFinish::run);
        d.show();
        return d;
    }

    /** ① 编辑页：默认类型重图检查（模型+默认模板资源都齐了才进） */
    public static void ensureResourcesReady(Activity activity, Runnable onAllReady) {
        // 都齐直接过
        if (DetectModelHelper.getInstance().isAllModelsReady()
                && AssetDownloadHelper.hasItems(AssetDownloadHelper.getDefaultDemos())
                && (AssetDownloader.INS.isCutoutPackReady() || DeviceUtils.isDeviceSupported())) {
            // Ready means every model, every default demo file, and either the cutout pack or a
            // supported device; the continuation then runs on the caller's thread and no dialog is
            // shown.
            runSafely(onAllReady);
            return;
        }

        // 缺则弹“重图”窗; the dialog waits for demo files only when there are some to fetch
        List<MediaDemo> defaultDemos = AssetDownloadHelper.getDefaultDemos();
        // Demo waiting is requested only when default demos exist and some are missing; for
        // example, an empty demo list passes false.
        DownloadDialog dlg = showDownloadDialog(activity,
                !defaultDemos.isEmpty() && !AssetDownloadHelper.hasItems(defaultDemos), onAllReady);

        // 模型补齐
        DetectModelHelper.getInstance().ensureMnn8fac();
        // Model downloads start after the dialog is shown, so the dialog is already up when they
        // begin.
        DetectModelHelper.getInstance().ensureAllMnnModels();

        // 默认模板下载补齐
        for (MediaDemo demo : AssetDownloadHelper.getDefaultDemos()) {
            String local = demo.getDemoMediaItem().getUploadImageLocalPath();
            String url = demo.getDemoMediaItem().getUploadImageUrl();
            // Files already on disk are skipped, so each call only fetches what is missing.
            if (FileUtils.exists(local)) continue;
            // Every progress report goes to onSingleDownloadDone, which rechecks the whole default
            // set.
            DownloadManager.getInstance().download(url, url, local,
                    (u, cur, total, status) -> onSingleDownloadDone(dlg, u, cur, total, status));
        }
    }

    /** ② 轻图检查：按功能类型补齐必需模型与资源 */
    public static void ensureTypeResourcesReady(Activity activity, int type, Runnable onAllReady) {
        // Cutout readiness is computed once here, and only type 5 overrides it.
        boolean cutoutReady = AssetDownloader.INS.isCutoutPackReady() || DeviceUtils.isDeviceSupported();
        List<MediaDemo> demos = null;

        // 1) 触发必要模型下载
        switch (type) {
            // Each type starts its model downloads and picks its demo list; type 2 uses the type-4
            // demos and type 4 uses the type-2 demos. Type 7 only starts the AI feature and has no
            // demos, and other types start nothing.
            case 2:
                DetectModelHelper.getInstance().downloadModelById(9);
                demos = AssetDownloadHelper.getType4Demos();
                break;
            case 3:
                DetectModelHelper.getInstance().downloadModelById(6);
                demos = AssetDownloadHelper.getType3Demos();
                break;
            case 4:
                DetectModelHelper.getInstance().downloadModelById(2);
                demos = AssetDownloadHelper.getType2Demos();
                break;
            case 5:
                demos = AssetDownloadHelper.getType5Demos();
                break;
            case 6:
                DetectModelHelper.getInstance().downloadModelById(8);
                DetectModelHelper.getInstance().downloadModelById(4);
                DetectModelHelper.getInstance().downloadModelById(3);
                demos = AssetDownloadHelper.getType6Demos();
                break;
            case 7:
                if (!AIFeatureManager.getInstance().isEnabled()) {
                    AIFeatureManager.getInstance().initialize();
                }
                break;
        }

        // 2) 检查是否必要资源都已齐备
        boolean allReady = AssetDownloadHelper.hasItems(demos);
        // allReady starts from the demo check, and types 2, 3, 4 and 6 also require their models;
        // types 5, 7 and any others rely on the demo check alone.
        switch (type) {
            case 2:
                allReady = DetectModelHelper.getInstance().verifyAllModels() && allReady;
                break;
            case 3:
                allReady = DetectModelHelper.getInstance().isMnnPoseReady() && allReady;
                break;
            case 4:
                allReady = DetectModelHelper.getInstance().isMnn0a63Ready() && allReady;
                break;
            case 5:
                // 类型 5 不依赖抠图资源包
                cutoutReady = true;
                break;
            case 6:
                allReady = DetectModelHelper.getInstance().isVnnEnvReady()
                        && DetectModelHelper.getInstance().isMnnC16Ready()
                        && DetectModelHelper.getInstance().isMnn0eecReady() && allReady;
                break;
        }

        // 3) 若都齐，直接执行
        if (allReady && cutoutReady) {
            // Runs directly rather than through runSafely, so onAllReady must not be null here.
            onAllReady.run();
            return;
        }

        // 4) 否则弹“轻图”窗; the dialog waits for demo files only when there are some to fetch
        TypeDownloadDialog dlg = showTypeDialog(activity, type,
                demos != null && !demos.isEmpty() && !AssetDownloadHelper.hasItems(demos), onAllReady);

        // 5) 下载缺失的素材
        if (demos != null) {
            // The dialog above waits for demo files only when the list is non-empty and has
            // missing items; each missing file is then downloaded.
            for (MediaDemo demo : demos) {
                String local = demo.getDemoMediaItem().getUploadImageLocalPath();
                String url = demo.getDemoMediaItem().getUploadImageUrl();
                if (FileUtils.exists(local)) continue;
                // demos is reassigned above, so it is copied to an effectively final local that
                // the lambda can capture.
                List<MediaDemo> finalDemos = demos;
                DownloadManager.getInstance().download(url, url, local,
                        (u, cur, total, status) -> onListDownloadDone(finalDemos, dlg, u, cur, total, status));
            }
        }
    }

    /** 默认（编辑页）段落的单素材完成 → 素材齐后通知弹窗 */
    private static void onSingleDownloadDone(DownloadDialog dlg, String url, long cur, long total, DownloadStatus status) {
        // Runs on every progress report, not only on completion, and ignores its status; once all
        // default demos exist, onAssetsReady can be posted several times.
        if (AssetDownloadHelper.hasItems(AssetDownloadHelper.getDefaultDemos())) {
            // The dialog call is moved to the UI thread.
            ThreadUtils.runOnUiThread(dlg::onAssetsReady);
        }
    }

    /** 轻图段落的单素材完成 → 该段齐后通知弹窗 */
    private static void onListDownloadDone(List<MediaDemo> demos, TypeDownloadDialog dlg,
                                           String url, long cur, long total, DownloadStatus status) {
        // Checks only the list passed in, so each type's dialog hears about its own demo set.
        if (AssetDownloadHelper.hasItems(demos)) {
            ThreadUtils.runOnUiThread(dlg::onAssetsReady);
        }
    }

    // 安全执行回调
    private static void runSafely(Runnable r) { if (r != null) r.run(); }

    // ============== “编辑页/功能类型页”入口 ==============

    /** 编辑页入口 */
    private static void openTemplateEdit(Activity activity) {
        // Type 1 opens the default edit page.
        ArtTemplateEditActivity.Companion.launch(activity, 1);
    }

    /** 各功能类型页入口 */
    private static void openTemplateEditWithType(Activity activity, int type) {
        ArtTemplateEditActivity.Companion.launch(activity, type);
    }


    // ① 编辑页（重图）：下载结束仍然走各自 Activity
    public static void checkAndOpenEdit(Activity activity){
        ensureResourcesReady(activity, ()-> openTemplateEdit(activity));
    }

    // 类型 6 缺少存储或相机权限时不进入
    private static boolean needsPermission(Activity activity, int type) {
        // Only type 6 needs permissions, and missing either the storage or the camera permission
        // counts.
        return type == 6 &&
                (!AppConfig.getInstance().hasStoragePermission(activity) ||
                        !AppConfig.getInstance().hasCameraPermission(activity));
    }

    // ② 轻图（按功能）：下载结束仍然走各自 Activity
    public static void checkAndOpenEditType(Activity activity,int type){
        // Type 6 without storage or camera permission asks for them and goes on once they are granted.
        if (needsPermission(activity, type)) {
            // Callers that are not a BaseDialogActivity get no prompt and the call just ends;
            // otherwise the resource check runs only after the permissions are granted.
            if (activity instanceof BaseDialogActivity) {
                ((BaseDialogActivity) activity).requestPermissionsAdvanced(
                        () -> ensureTypeResourcesReady(activity, type, ()-> openTemplateEditWithType(activity, type)), null);
            }
            return;
        }
        ensureTypeResourcesReady(activity, type, ()-> openTemplateEditWithType(activity, type));
    }
}
