/*
 * Tracks and fetches the on-device detection models and the VNN runtime kept under files/model.
 * Readiness checks only test whether an expected file exists, and each ensure method pairs such a
 * check with a download request sent through ShareDetectModelViewModel. AIFeatureManager answers
 * the VNN and MNN runtime checks and performs the VNN runtime download. The synchronized methods
 * all lock the singleton, so ensure and download calls from different threads run one at a time.
 * When ensureFaceMobileModel has to request the runtime or face_mobile, it sets reloadNeeded, and
 * reloadModelsIfNeeded later asks the view model to recheck detector readiness.
 */
package com.dranonix.art.generator.helper;

import android.content.Context;
import android.util.Log;

import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.ShareDetectModelViewModel;

import app.context.AppContext;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import assets.AssetPaths;

public class DetectModelHelper {

    /**
     * Read once when the class loads, so AppContext.context must already be set at that point or
     * the static initialiser throws. Every local path below is built as filesDir plus
     * /model/<kind>/<name>.
     */
    public static final String filesDir = AppContext.context.getFilesDir().getPath();

    /**
     * File names stored under files/model/vnn; the mnn and tf arrays below list the names for
     * their own folders.
     */
    public static final String[] vnnModelFiles = {
            "face_mask[1.0.0].vnnmodel",
            "face_mobile[1.0.0].vnnmodel"
    };
    public static final String[] mnnModelFiles = {
            "0eecce2bf2c6cf35_271.dat",
            "0a63c79923250ddf_271.dat",
            "57819c536a01f74b.dat",
            "b8ed3b3aa20dd00d.dat",
            "e4344118c49d2081.dat",
            "28c3f5eb125aa109.dat",
            "b2b4c0ed39f0adee.dat",
            "c16cda7048908362_271.dat",
            "8fac3017191fc929.dat"
    };
    public static final String[] tfModelFiles = {
            "sp1.dat",
            "sp0.dat"
    };
    private static final DetectModelHelper INSTANCE = new DetectModelHelper();
    private final Object lock = new Object();
    /**
     * Receives refreshDetectReady when a reload is pending.
     */
    private ShareDetectModelViewModel modelRepository;
    /**
     * Set by ensureFaceMobileModel after it requested a download, and cleared only by
     * reloadModelsIfNeeded.
     */
    private boolean reloadNeeded = false;

    private DetectModelHelper() {
        this.modelRepository = ShareDetectModelViewModel.Companion.getInstance();
    }

    public static DetectModelHelper getInstance() {
        return INSTANCE;
    }

    public void downloadDefaultModelsAsync() {
        ThreadUtils.runBackground(this::downloadDefaultModels);
    }

    /**
     * Runs id 8 (VNN runtime and models), then id 3 (the 0eec MNN file), then id 4 (VNN runtime,
     * VNN models and C16). Each step first checks the disk, so files already present are not
     * requested again.
     */
    private void downloadDefaultModels() {
        downloadModelById(8);
        downloadModelById(3);
        downloadModelById(4);
    }

    public boolean isMnn0eecReady() {
        File mnnFile = new File(this.filesDir + "/model/mnn/0eecce2bf2c6cf35_271.dat");
        return mnnFile.exists();
    }


    public boolean isMnn8facReady() {
        File mnnFile = new File(this.filesDir + "/model/mnn/8fac3017191fc929.dat");
        return mnnFile.exists();
    }

    /**
     * Only builds the path; isMnn8facReady is what checks that the file exists.
     */
    public synchronized String getMnn8facPath() {
        return this.filesDir + "/model/mnn/8fac3017191fc929.dat";
    }

    /**
     * Remote location for the same relative path that getMnn8facPath uses locally.
     */
    public synchronized String getMnn8facUrl() {
        return AssetPaths.getDownloadUrl("/model/mnn/8fac3017191fc929.dat");
    }

    /** What template type 3 fetches (model id 6): the MNN runtime pack and the 28c3 model. */
    public boolean isMnnPoseReady() {
        return AIFeatureManager.getInstance().isMnnSoReady() && isMnn28c3Ready();
    }

    public boolean isMnn0a63Ready() {
        return new File(this.filesDir + "/model/mnn/0a63c79923250ddf_271.dat").exists();
    }

    public boolean isMnn5781Ready() {
        return new File(this.filesDir + "/model/mnn/57819c536a01f74b.dat").exists();
    }

    public boolean isMnnB8edReady() {
        File mnnFile = new File(this.filesDir + "/model/mnn/b8ed3b3aa20dd00d.dat");
        return mnnFile.exists();
    }

    public boolean isMnnE4344Ready() {
        File mnnFile = new File(this.filesDir + "/model/mnn/e4344118c49d2081.dat");
        return mnnFile.exists();
    }

    public boolean isMnn28c3Ready() {
        File mnnFile = new File(this.filesDir + "/model/mnn/28c3f5eb125aa109.dat");
        return mnnFile.exists();
    }

    public boolean isMnnC16Ready() {
        File mnnFile = new File(this.filesDir + "/model/mnn/c16cda7048908362_271.dat");
        return mnnFile.exists();
    }

    /**
     * Requires the 5781, C16, E4344 and B8ed MNN files plus both VNN model files. The VNN runtime
     * is not part of this check.
     */
    public boolean isAllModelsReady() {
        return isMnn5781Ready() && isMnnC16Ready() && isVnnModelsReady() && isMnnE4344Ready() && isMnnB8edReady();
    }

    /**
     * True only when the VNN runtime and both VNN model files are present.
     */
    public boolean isEnvReady() {
        return isVnnEnvReady() && isVnnModelsReady();
    }

    public boolean isVnnEnvReady() {
        return AIFeatureManager.getInstance().isVnnEnvironmentReady();
    }

    /**
     * Both face_mask and face_mobile must exist; the first missing one returns false.
     */
    private boolean isVnnModelsReady() {
        File faceMaskFile = new File(this.filesDir + "/model/vnn/face_mask[1.0.0].vnnmodel");
        if (!faceMaskFile.exists()) {
            return false;
        }
        File faceMobileFile = new File(this.filesDir + "/model/vnn/face_mobile[1.0.0].vnnmodel");
        if (!faceMobileFile.exists()) {
            return false;
        }
        return true;
    }

    private boolean isTfModelsReady() {
        File sp1File = new File(this.filesDir + "/model/tf/sp1.dat");
        if (!sp1File.exists()) {
            return false;
        }
        File sp0File = new File(this.filesDir + "/model/tf/sp0.dat");
        if (!sp0File.exists()) {
            return false;
        }
        return true;
    }

    public boolean isHairV3Ready() {
        return isMnnC16Ready();
    }

    /**
     * Checks in a fixed order: the TF pair, 0eec, the VNN runtime, the VNN models, then C16
     * through isHairV3Ready. It returns false at the first one missing, so the logs show how far
     * the check got.
     */
    public boolean verifyAllModels() {
        if (!isTfModelsReady()) {
            return false;
        }
        Log.e("DetectModelHelper", "initTfDetectModel: 下载完成");
        if (!isMnn0eecReady()) {
            return false;
        }
        Log.e("DetectModelHelper", "MNN_HUMAN_MODEL_NAME: 下载完成");
        if (!isVnnEnvReady()) {
            return false;
        }
        Log.e("DetectModelHelper", "initVNNEnvironment: 下载完成");
        if (!isVnnModelsReady()) {
            return false;
        }
        Log.e("DetectModelHelper", "initVNNFaceMaskDetectModel: 下载完成");
        if (!isHairV3Ready()) {
            return false;
        }
        Log.e("DetectModelHelper", "initHairV3Model: 下载完成");
        return true;
    }

    public boolean hasTfModelFile(String fileName) {
        File f = new File(this.filesDir + "/model/tf/" + fileName);
        return f.exists();
    }

    public boolean hasMnnModelFile(String fileName) {
        return new File(this.filesDir + "/model/mnn/" + fileName).exists();
    }

    public boolean hasVnnModelFile(String fileName) {
        File f = new File(this.filesDir + "/model/vnn/" + fileName);
        return f.exists();
    }

    /**
     * A null name returns false rather than a request. Otherwise it returns true only when
     * files/model/mnn/<modelId> is absent.
     */
    private boolean shouldDownloadMnn(String modelId) {
        if (modelId == null) {
            return false;
        }
        File mnnFile = new File(this.filesDir + "/model/mnn/" + modelId);
        if (!mnnFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * True when either the VNN runtime or face_mobile is missing; face_mask is not consulted here.
     */
    public boolean needsVnnUpdate() {
        boolean soExists = isVnnEnvReady();
        boolean hasMobile = isVnnFaceMobileReady();
        return !hasMobile || !soExists;
    }

    private boolean isVnnFaceMobileReady() {
        return new File(this.filesDir + "/model/vnn/face_mobile[1.0.0].vnnmodel").exists();
    }

    /** Fetches every model the detectors use, in the background. */
    public void prepare() {
        ThreadUtils.runInBackground(this::ensureAllModels);
    }

    /** After models were fetched again, the detectors' readiness is read anew. */
    public void reloadModelsIfNeeded() {
        // The flag is cleared before the refresh, so a second call does nothing until another
        // request sets it again.
        if (reloadNeeded) {
            reloadNeeded = false;
            modelRepository.refreshDetectReady();
        }
    }

    public boolean isReloadNeeded() {
        return this.reloadNeeded;
    }

    /**
     * Reached through id 7. It requests the TF pair and, with a separate check, the 5781 MNN file.
     */
    private synchronized void ensureTfModels() {
        if (!isTfModelsReady()) {
            copyTfSpFiles(7);
        }
        if (!isMnn5781Ready()) {
            downloadMnnModel("57819c536a01f74b.dat");
        }
    }

    public synchronized void ensureMnn5781() {
        if (!isMnn5781Ready()) {
            downloadMnnModel("57819c536a01f74b.dat");
        }
    }

    public synchronized void ensureMnnC16() {
        if (!isMnnC16Ready()) {
            downloadMnnModel("c16cda7048908362_271.dat");
        }
    }


    public synchronized void ensureMnnB8ed() {
        if (!isMnnB8edReady()) {
            downloadMnnModel("b8ed3b3aa20dd00d.dat");
        }
    }

    public synchronized void ensureMnnE4344() {
        if (!isMnnE4344Ready()) {
            downloadMnnModel("e4344118c49d2081.dat");
        }
    }


    public synchronized void ensureMnn0a63() {
        if (!isMnn0a63Ready()) {
            downloadMnnModel("0a63c79923250ddf_271.dat");
        }
    }

    public synchronized void ensureHairV3Model() {
        ensureMnnC16();
    }

    public synchronized void ensureMnn0eec() {
        if (!isMnn0eecReady()) {
            downloadMnnModel("0eecce2bf2c6cf35_271.dat");
        }
    }

    public synchronized void ensureMnn8fac() {
        if (!isMnn8facReady()) {
            downloadMnnModel("8fac3017191fc929.dat");
        }
    }

    private synchronized void ensureMnn28c3() {
        if (!isMnn28c3Ready()) {
            downloadMnnModel("28c3f5eb125aa109.dat");
        }
    }

    public synchronized void ensureVnnEnvironment() {
        if (!isVnnEnvReady()) {
            AIFeatureManager.getInstance().downloadVnnEnvironment();
        }
        if (!isVnnModelsReady()) {
            prepareVnnFaceMask();
        }
    }

    /**
     * needsReload becomes true if the runtime or face_mobile had to be requested. When both were
     * already present, reloadNeeded is left as it was rather than cleared.
     */
    public synchronized void ensureFaceMobileModel() {
        boolean needsReload;
        if (!isVnnEnvReady()) {
            AIFeatureManager.getInstance().downloadVnnEnvironment();
            needsReload = true;
        } else {
            needsReload = false;
        }
        if (!isVnnFaceMobileReady()) {
            prepareVnnFaceMobile();
            needsReload = true;
        }
        if (needsReload) {
            this.reloadNeeded = true;
        }
    }

    /**
     * Handles id 4: the VNN runtime, both VNN models, then C16.
     */
    private synchronized void ensureEnvironment() {
        if (!isVnnEnvReady()) {
            AIFeatureManager.getInstance().downloadVnnEnvironment();
        }
        if (!isVnnModelsReady()) {
            prepareVnnFaceMask();
        }
        ensureMnnC16();
    }

    /**
     * Handles id 9 and is also the work prepare runs: the TF pair, 0eec, the VNN runtime, the VNN
     * models, then C16.
     */
    private synchronized void ensureAllModels() {
        if (!isTfModelsReady()) {
            copyTfSpFiles(9);
        }
        if (!isMnn0eecReady()) {
            downloadMnnModel("0eecce2bf2c6cf35_271.dat");
        }
        if (!isVnnEnvReady()) {
            AIFeatureManager.getInstance().downloadVnnEnvironment();
        }
        if (!isVnnModelsReady()) {
            prepareVnnFaceMask();
        }
        ensureMnnC16();
    }

    /**
     * Requests face_mask and then always face_mobile too, so a missing face_mask also requests
     * face_mobile even when that file is present. Remote files use the .dat name and are stored
     * under the .vnnmodel name.
     */
    private synchronized void prepareVnnFaceMask() {
        String faceMaskSource = AssetPaths.getDownloadUrl("/model/vnn/face_mask[1.0.0].dat");
        String faceMaskTarget = this.filesDir + "/model/vnn/face_mask[1.0.0].vnnmodel";
        downloadModel(faceMaskSource, faceMaskTarget, "face_mask[1.0.0].vnnmodel");
        prepareVnnFaceMobile();
    }

    private synchronized void prepareVnnFaceMobile() {
        String mobileSource = AssetPaths.getDownloadUrl("/model/vnn/face_mobile[1.0.0].dat");
        String mobileTarget = this.filesDir + "/model/vnn/face_mobile[1.0.0].vnnmodel";
        downloadModel(mobileSource, mobileTarget, "face_mobile[1.0.0].vnnmodel");
    }

    /**
     * Requests sp1 and then sp0, each from the download base into files/model/tf under the same
     * file name.
     */
    private synchronized void copyTfSpFiles(int modelId) {
        String sp1Source = AssetPaths.getDownloadUrl("/model/tf/sp1.dat");
        downloadModel(sp1Source, this.filesDir + "/model/tf/sp1.dat", "sp1.dat");
        String sp0Source = AssetPaths.getDownloadUrl("/model/tf/sp0.dat");
        downloadModel(sp0Source, this.filesDir + "/model/tf/sp0.dat", "sp0.dat");
    }

    /**
     * Runs each MNN ensure behind its own readiness check, then the VNN runtime and models. The
     * 0eec, 0a63, 28c3 and 8fac files are not part of this set.
     */
    public synchronized void ensureAllMnnModels() {
        if (!isMnn5781Ready()) {
            ensureMnn5781();
        }
        if (!isMnnB8edReady()) {
            ensureMnnB8ed();
        }
        if (!isMnnB8edReady()) {
            ensureMnnB8ed();
        }
        if (!isMnnE4344Ready()) {
            ensureMnnE4344();
        }
        if (!isMnnC16Ready()) {
            ensureMnnC16();
        }
        if (!isVnnEnvReady()) {
            AIFeatureManager.getInstance().downloadVnnEnvironment();
        }
        if (!isVnnModelsReady()) {
            prepareVnnFaceMask();
        }
    }

    /**
     * One relative path names both the remote file and the local target. For example, "a.dat"
     * becomes /model/mnn/a.dat both under filesDir and under the download base.
     */
    public synchronized void downloadMnnModel(String fileName) {
        String relativePath = "/model/mnn/" + fileName;
        downloadModel(AssetPaths.getDownloadUrl(relativePath), this.filesDir + relativePath, fileName);
    }

    /**
     * A switch on a String throws NullPointerException for a null name, and names not listed fall
     * through with no request. MNN names are fetched only when absent, and face_mask is requested
     * without a check. face_mobile goes through ensureFaceMobileModel so it can flag a reload, and
     * vnn_so fetches only the runtime.
     */
    public synchronized void downloadModelByName(String modelId) {
        switch (modelId) {
            case "57819c536a01f74b.dat":
                if (shouldDownloadMnn(modelId)) {
                    downloadMnnModel(modelId);
                }
                break;
            case "b8ed3b3aa20dd00d.dat":
            case "c16cda7048908362_271.dat":
            case "e4344118c49d2081.dat":
                if (shouldDownloadMnn(modelId)) {
                    downloadMnnModel(modelId);
                }
                break;
            case "face_mask[1.0.0].vnnmodel":
                prepareVnnFaceMask();
                break;
            case "face_mobile[1.0.0].vnnmodel":
                ensureFaceMobileModel();
                break;
            case "vnn_so":
                if (!isVnnEnvReady()) {
                    AIFeatureManager.getInstance().downloadVnnEnvironment();
                }
                break;
        }
    }

    /**
     * Ids not listed here, such as 0, 1 or anything above 9, do nothing beyond the log line.
     */
    public synchronized void downloadModelById(int modelId) {
        Log.e("DetectModelHelper", "downloadModel: " + modelId);
        switch (modelId) {
            case 7:
                ensureTfModels();
                break;
            case 9:
                ensureAllModels();
                break;
            case 2:
                ensureMnn0a63();
                break;
            case 3:
                ensureMnn0eec();
                break;
            case 4:
                ensureEnvironment();
                break;
            case 5:
                ensureMnn5781();
                ensureVnnEnvironment();
                break;
            case 6:
                ensureMnn28c3();
                break;
            case 8:
                ensureVnnEnvironment();
                break;
        }
    }

    /**
     * A null collection is ignored, and names are handled in iteration order. A null element stops
     * the loop with the exception thrown by downloadModelByName.
     */
    public synchronized void downloadModels(Collection<String> modelNames) {
        if (modelNames == null) {
            return;
        }
        Iterator<String> it = modelNames.iterator();
        while (it.hasNext()) {
            String modelName = it.next();
            downloadModelByName(modelName);
        }
    }

    /**
     * Every download in this class ends here. In every call made here, the third argument is the
     * bare file name.
     */
    private void downloadModel(String source, String target, String modelId) {
        ShareDetectModelViewModel.Companion.getInstance().downloadModel(source, target, modelId);
    }

    /**
     * Copies the bundled "model" assets into files/model, creating the folder first. Returns
     * quietly if AppContext.context is null and swallows every exception, so the caller cannot tell
     * whether the copy succeeded.
     */
    public void copyModelAssets() {
        try {
            Context context = AppContext.context;
            if (context == null) return;
            String path = context.getFilesDir().getPath() + "/model";
            if (!new File(path).isDirectory()) {
                new File(path).mkdirs();
            }
            FileUtils.copyAssets(context, "model", new File(path));
        } catch (Exception e) {
            // ignore copy failures
        }
    }

}
