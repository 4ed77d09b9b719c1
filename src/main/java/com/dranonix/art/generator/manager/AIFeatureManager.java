package com.dranonix.art.generator.manager;

import android.util.Log;

import com.dranonix.art.generator.helper.DetectModelHelper;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ZipUtil;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.art.generator.vm.ShareDetectModelViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import assets.AssetPaths;

import org.opencv.android.OpenCVLoader;

/**
 * The native libraries of the on-device AI features. Each pack (base, mnn, vnn, video) is a zip
 * of .so files served at so/&lt;pack&gt;.zip, unpacked under files/so/&lt;pack&gt;/; a pack is ready
 * once unpacked (a ".ready" marker). Download progress is reported to ShareDetectModelViewModel
 * under "base_so", "mnn_so", "vnn_so" and "video_model_so". The libraries are loaded into the
 * process on demand; a feature is enabled only while base and mnn are loaded, and the callers fall
 * back to their plain paths otherwise.
 */
public class AIFeatureManager {
    private static final String TAG = "AIFeatureManager";
    private static final String BASE = "base";
    private static final String MNN = "mnn";
    private static final String VNN = "vnn";
    private static final String VIDEO = "video";
    private static final AIFeatureManager INSTANCE = new AIFeatureManager();

    private volatile boolean soLoaded;
    private volatile boolean soLoading;
    private final List<Runnable> pendingActions = new ArrayList<>();

    public static AIFeatureManager getInstance() {
        return INSTANCE;
    }

    private static File packDir(String pack) {
        return new File(DetectModelHelper.filesDir, "so/" + pack);
    }

    private static boolean isPackReady(String pack) {
        return new File(packDir(pack), ".ready").exists();
    }

    private static String stateName(String pack) {
        return VIDEO.equals(pack) ? "video_model_so" : pack + "_so";
    }

    /** Downloads and unpacks the pack in the background unless it is there; progress goes to the view model. */
    private void downloadPack(String pack, Runnable onReady) {
        if (isPackReady(pack)) {
            if (onReady != null) onReady.run();
            return;
        }
        String zipPath = DetectModelHelper.filesDir + "/so/" + pack + ".zip";
        String name = stateName(pack);
        postState(name, 0);
        // A second request for the pack joins the running download: the first listener unpacks it.
        DownloadManager.getInstance().download(name, AssetPaths.getDownloadUrl("/so/" + pack + ".zip"), zipPath,
                (key, current, total, status) -> {
                    if (status == DownloadStatus.ING) {
                        if (total > 0) postState(name, (int) Math.min(99, current * 100 / total));
                    } else if (status == DownloadStatus.SUCCESS && (isPackReady(pack) || unpack(pack, zipPath))) {
                        postState(name, 100);
                        if (onReady != null) onReady.run();
                    } else {
                        postState(name, -1);
                    }
                });
    }

    private static boolean unpack(String pack, String zipPath) {
        File dir = packDir(pack);
        FileUtils.delete(dir);
        boolean ok = ZipUtil.INSTANCE.unzip(new File(zipPath), dir)
                && FileUtils.createFile(new File(dir, ".ready").getPath());
        new File(zipPath).delete();
        return ok;
    }

    private static void postState(String name, int percent) {
        ThreadUtils.runOnMain(() -> ShareDetectModelViewModel.Companion.getInstance().postModelState(name, percent));
    }

    // ---- readiness of the packs on disk ----

    public boolean isBaseSoReady() {
        return isPackReady(BASE);
    }

    public boolean isBaseReady() {
        return isPackReady(BASE);
    }

    public boolean isMnnSoReady() {
        return isPackReady(MNN);
    }

    public boolean isMnnReady() {
        return isPackReady(MNN);
    }

    public boolean isVnnSoReady() {
        return isPackReady(VNN);
    }

    public boolean isVnnReady() {
        return isPackReady(VNN);
    }

    public boolean isVnnEnvironmentReady() {
        return isPackReady(BASE) && isPackReady(VNN);
    }

    public boolean isVideoModeReady() {
        return isPackReady(VIDEO);
    }

    public boolean isMvReady() {
        return isPackReady(VIDEO);
    }

    /** The cutout model and the libraries it runs on are on disk. */
    public boolean isCutoutReady() {
        return isPackReady(BASE) && isPackReady(MNN) && DetectModelHelper.getInstance().isMnn0a63Ready();
    }

    public boolean isCutoutAssetsDownloaded() {
        return isCutoutReady();
    }

    // ---- downloads and removal ----

    public void downloadBaseSo() {
        downloadPack(BASE, null);
    }

    public void downloadMnnSo() {
        downloadPack(MNN, null);
    }

    public void downloadVnnSo() {
        downloadPack(VNN, null);
    }

    public void downloadVideoMode() {
        downloadPack(VIDEO, null);
    }

    /** Fetches the video (MV) pack unless it is there, then runs onReady (on the download thread). */
    public void downloadVideoMode(Runnable onReady) {
        downloadPack(VIDEO, onReady);
    }

    public void downloadVnnEnvironment() {
        downloadPack(BASE, () -> downloadPack(VNN, null));
    }

    public void clearBaseSo() {
        FileUtils.delete(packDir(BASE));
    }

    public void clearMnnSo() {
        FileUtils.delete(packDir(MNN));
    }

    public void clearVnnSo() {
        FileUtils.delete(packDir(VNN));
    }

    // ---- loading into the process ----

    /** Base and mnn libraries are loaded: the on-device features can run. */
    public boolean isSoReady() {
        return soLoaded;
    }

    public boolean isEnabled() {
        return soLoaded;
    }

    public boolean isFeatureEnabled() {
        return soLoaded;
    }

    public boolean isBlurSupported() {
        return soLoaded;
    }

    public boolean isReady() {
        return soLoaded;
    }

    public boolean isSoLoading() {
        return soLoading;
    }

    /** Loads the base and mnn libraries in the background when both packs are on disk. */
    public synchronized void initCutoutSo() {
        if (soLoaded || soLoading || !isPackReady(BASE) || !isPackReady(MNN)) return;
        soLoading = true;
        ThreadUtils.runInBackground(this::loadLibraries);
    }

    private void loadLibraries() {
        // OpenCV's library (BitmapProcessor's masks) loads with the packs
        boolean ok = loadPack(BASE) && loadPack(MNN) && OpenCVLoader.initDebug();
        List<Runnable> actions;
        synchronized (this) {
            soLoaded = ok;
            soLoading = false;
            actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
        }
        for (Runnable r : actions) ThreadUtils.runOnMain(r);
    }

    private static boolean loadPack(String pack) {
        File[] libs = packDir(pack).listFiles((d, n) -> n.endsWith(".so"));
        if (libs == null || libs.length == 0) return false;
        try {
            for (File lib : libs) System.load(lib.getAbsolutePath());
            return true;
        } catch (Throwable e) {
            Log.w(TAG, "cannot load the " + pack + " libraries", e);
            return false;
        }
    }

    /** At start: loads what is on disk. */
    public void init() {
        initCutoutSo();
    }

    public void initialize() {
        initCutoutSo();
    }

    /** At start: fetches the base and mnn packs when missing, then loads them. */
    public void start() {
        downloadPack(BASE, () -> downloadPack(MNN, this::initCutoutSo));
    }

    /** At start: fetches the default detection models in the background. */
    public void preload() {
        DetectModelHelper.getInstance().downloadDefaultModelsAsync();
    }

    /**
     * Runs action once the libraries are loaded (at once when they are; after the packs are
     * fetched and loaded otherwise). Without them the action still runs, and the feature takes its
     * plain path.
     */
    public void prepare(Runnable action) {
        synchronized (this) {
            if (!soLoaded) {
                pendingActions.add(action);
                if (soLoading) return;
                if (isPackReady(BASE) && isPackReady(MNN)) {
                    initCutoutSo();
                    return;
                }
            }
        }
        if (soLoaded) {
            action.run();
            return;
        }
        downloadPack(BASE, () -> downloadPack(MNN, () -> {
            if (isPackReady(BASE) && isPackReady(MNN)) initCutoutSo();
        }));
        // If a pack cannot be fetched, the waiting actions still run with the features off.
        ThreadUtils.postDelayed(this::flushIfIdle, 30_000L);
    }

    private void flushIfIdle() {
        List<Runnable> actions;
        synchronized (this) {
            if (soLoading) return;
            actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
        }
        for (Runnable r : actions) r.run();
    }
}
