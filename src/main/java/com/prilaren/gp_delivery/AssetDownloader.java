/*
 * Wraps Play Asset Delivery behind the single enum instance INS: callers fetch packs, query
 * readiness, progress and sizes, and register a DownloadCallback per pack name. The
 * AssetPackManager is created lazily on first use, which also requests states for every name in
 * AssetPackNames and registers the update listener. Each update is cached in packStateMap and then
 * dispatched by status to the matching callbacks. When a pack completes, native library paths are
 * registered again, its callback gets onSuccess and is dropped, and the base pack for the current
 * version is fetched if it is not yet present. While IS_DEBUG_TEST is set, most public calls go to
 * TestAssetStub instead.
 */
package com.prilaren.gp_delivery;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.context.AppContext;
import debugassets.TestAssetStub;
import nativelib.VersionSwitch;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

public enum AssetDownloader {

    INS;

    /**
     * Public and mutable, and read on each call, so changing it mid-session sends later calls to
     * TestAssetStub while states and callbacks already held here stay in place.
     */
    public static boolean IS_DEBUG_TEST = false;

    /**
     * Last known state per pack name, filled by the getPackStates result and by every update; the
     * lookups for progress and sizes read from it.
     */
    private final Map<String, AssetPackState> packStateMap = new HashMap<>();
    /**
     * Holds one callback per pack name, so registering again for the same name replaces the
     * earlier callback.
     */
    private final ConcurrentHashMap<String, DownloadCallback> callbackMap = new ConcurrentHashMap<>();

    private final OnCompleteListener<AssetPackStates> completeListener = new OnCompleteListener<AssetPackStates>() {
        @Override
        public void onComplete(Task<AssetPackStates> task) {
            try {
                Log.e("===ggg", "chushihua:onComplete");
                // getResult throws RuntimeExecutionException when the task failed; the catch below
                // leaves the cached states as they were.
                AssetPackStates result = task.getResult();
                if (result != null) {
                    if (result.packStates() != null) {
                        // Entries are only added or replaced (here and by each state update), never
                        // cleared.
                        packStateMap.putAll(result.packStates());
                    }
                }
            } catch (RuntimeExecutionException e) {
                e.printStackTrace();
            }
        }
    };
    private AssetPackManager assetPackManager;
    /**
     * Set once the cellular confirmation has been shown and not reset anywhere here, so later
     * confirmation requests skip the callbacks.
     */
    private boolean confirmationDialogShown = false;
    private final AssetPackStateUpdateListener stateUpdateListener;

    AssetDownloader() {
        // Built in the constructor so the lambda can call the instance method; getAssetPackManager
        // registers this same listener object once.
        stateUpdateListener = state -> onPackStateUpdate(state);
    }

    /**
     * Empty input gives 0. For a single state the result is bytesDownloaded() over totalBytesToDownload(), e.g. 50 and 200 give
     * 0.25.
     */
    private float calculateProgress(Collection<AssetPackState> packStates) {
        long totalCompletedSize = 0;

        for (AssetPackState state : packStates) {
            totalCompletedSize += state.totalBytesToDownload();
        }

        float progress = 0;
        for (AssetPackState state : packStates) {
            // Each state adds its downloaded bytes over the combined total of all states, e.g.
            // packs of 100 and 300 bytes with 50 and 150 downloaded give 0.125 + 0.375 = 0.5.
            progress += (double) state.bytesDownloaded() / totalCompletedSize;
        }

        return progress;
    }

    private void downloadBasePackIfNeeded() {
        // Runs after every completed pack, so finishing any pack also starts the base pack when it
        // is missing; the null callback means nothing is registered for it.
        if (!isAssetsPackReady(getBasePackName())) {
            downloadAssets(getBasePackName(), null);
        }
    }

    private List<DownloadCallback> getCallbacksFor(AssetPackState state) {
        String packName = state.name();
        List<DownloadCallback> callbacks = new ArrayList<>();
        for (Map.Entry<String, DownloadCallback> entry : callbackMap.entrySet()) {
            // Matches by substring, so a state named "z_base_v7" reaches the callback under
            // "z_base_v7" and any other key that contains that text.
            if (entry.getKey().contains(packName)) {
                callbacks.add(entry.getValue());
            }
        }
        return callbacks;
    }

    private AssetPackManager getAssetPackManager() {
        // The first call creates the manager, starts the initial state request for all known names
        // and registers the listener; later calls reuse it.
        if (assetPackManager == null) {
            assetPackManager = AssetPackManagerFactory.getInstance(AppContext.context);
            assetPackManager.getPackStates(AssetPackNames.ALL_PACK_NAMES).addOnCompleteListener(completeListener);
            assetPackManager.registerListener(stateUpdateListener);
        }
        return assetPackManager;
    }

    private void showConfirmationDialog(Activity activity) {
        // Reads the field directly instead of calling getAssetPackManager, which works because
        // this runs only from a state update after the manager exists.
        assetPackManager.showCellularDataConfirmation(activity);
        confirmationDialogShown = true;
    }

    private void onPackStateUpdate(AssetPackState state) {
        Log.e("===ggg", "status:" + state.status());
        // The state is cached before dispatch, so a callback that queries checkAssetsDownloading
        // or the size getters sees the new state.
        packStateMap.put(state.name(), state);
        switch (state.status()) {
            case AssetPackStatus.PENDING:
                // 准备下载
                break;
            case AssetPackStatus.DOWNLOADING:
                // 下载进行中
                notifyDownloadProgress(state);
                break;
            case AssetPackStatus.TRANSFERRING:
                // 正在安装asset pack
                break;
            case AssetPackStatus.COMPLETED:
                // asset pack 已可以使用
                registerSoPath();
                notifyDownloadComplete(state);
                downloadBasePackIfNeeded();
                break;
            case AssetPackStatus.FAILED:
                // 下载失败
                for (DownloadCallback callback : getCallbacksFor(state)) {
                    callback.onFailed();
                }
                break;
            case AssetPackStatus.CANCELED:
                // 下载取消
                for (DownloadCallback callback : getCallbacksFor(state)) {
                    callback.onCancel();
                }
                break;
            case AssetPackStatus.WAITING_FOR_WIFI:
                for (DownloadCallback callback : getCallbacksFor(state)) {
                    callback.onWaitingForWifi();
                }
                break;
            case AssetPackStatus.REQUIRES_USER_CONFIRMATION:
                for (DownloadCallback callback : getCallbacksFor(state)) {
                    // 确认弹框仅需展示一次
                    if (!confirmationDialogShown) {
                        // The flag is checked but only set when a callback runs the consumer, so
                        // several callbacks in one update can each be asked before any of them
                        // shows the dialog.
                        callback.requestConfirmation(activity -> showConfirmationDialog(activity));
                    }
                }
                break;
        }
    }

    private void notifyDownloadComplete(AssetPackState packState) {
        String name = packState.name();
        Log.e("===ggg", "notifyDownloadComplete name:" + name);
        // Uses an exact-name lookup, unlike the substring match in getCallbacksFor.
        DownloadCallback callback = callbackMap.get(name);
        if (callback != null) {
            Log.e("===ggg", "notifyDownloadComplete onCompleted:" + "--" + "onCompleted");
            callback.onSuccess();
        }
        // The entry is removed even when no callback was found, so a completed pack never keeps a
        // callback here.
        callbackMap.remove(name);
    }

    private void notifyDownloadProgress(AssetPackState state) {
        String name = state.name();
        Log.e("===ggg", "notifyDownloadProgress name:" + name);
        float progress;
        // Float division of bytes, e.g. 50 of 200 gives 0.25; this goes to the exact-name callback
        // only.
        progress = (float) (state.bytesDownloaded()) / state.totalBytesToDownload();
        DownloadCallback callback = callbackMap.get(name);
        Log.e("===ggg", "notifyDownloadProgress:" + progress);
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    public void addDownloadCallback(String packName, DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        // A null callback is ignored before the debug check, so neither the stub nor the map
        // receives it.
        if (IS_DEBUG_TEST) {
            TestAssetStub.addDownloadCallback(packName, callback);
        } else {
            callbackMap.put(packName, callback);
        }
    }

    public void cancelDownloadAsset(String pName) {
        // Goes through getAssetPackManager, so cancelling can be the call that creates the manager
        // and starts the initial state request.
        getAssetPackManager().cancel(Collections.singletonList(pName));
    }

    public float checkAssetsDownloading(String pName) {
        if (IS_DEBUG_TEST) {
            return TestAssetStub.checkAssetsDownloading(pName);
        } else {
            List<AssetPackState> assertStates = new ArrayList<>();
            AssetPackState state = packStateMap.get(pName);
            // Only a cached DOWNLOADING state counts; a missing state or any other status gives
            // progress 0.
            boolean donaloading = state != null && state.status() == AssetPackStatus.DOWNLOADING;
            if (donaloading) {
                assertStates.add(state);
            }
            float progress = calculateProgress(assertStates);
            // A pack that is downloading but has no bytes yet reports 0.01, so 0 is returned only
            // when the pack is not downloading.
            if (progress <= 0f && donaloading) {
                progress = 0.01f;
            }
            return progress;
        }

    }

    public void downloadAssets(String pName, DownloadCallback callback) {
        if (IS_DEBUG_TEST) {
            TestAssetStub.downloadAssets(pName, callback);
        } else {
            try {
                // Fetching any non-base pack first cancels the base pack download; fetching the
                // base pack leaves other downloads alone.
                if (!pName.equals(getBasePackName())) {
                    cancelDownloadAsset(getBasePackName());
                }
                Task<AssetPackStates> result = getAssetPackManager().fetch(Collections.singletonList(pName));
                // When isSuccessful() holds, onSuccess runs at once and nothing is stored; otherwise the
                // callback waits for state updates.
                if (!result.isSuccessful()) {
                    addDownloadCallback(pName, callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public String getAbsoluteAssetPath(String packName, String relativePath) {
        if (IS_DEBUG_TEST) {
            return TestAssetStub.getAbsoluteAssetPath(packName, relativePath);
        } else {
            // A null location means the pack is not on the device; otherwise the result is
            // assetsPath, the separator, then relativePath, e.g. assetsPath + "/" + "model.bin".
            AssetPackLocation location = getAssetPackManager().getPackLocation(packName);
            if (location == null) {
                return null;
            }
            return location.assetsPath() + File.separator + relativePath;
        }
    }

    public String getAdvancedPackSize() {
        if (IS_DEBUG_TEST) {
            return VersionSwitch.isV8() ? "8.42M" : "7.58M";
        } else {
            AssetPackState packState = packStateMap.get(getBasePackName());
            long size = 0;
            if (packState != null) {
                size = packState.totalBytesToDownload();
            }
            // Converts bytes to megabytes with two decimals, e.g. 5,242,880 bytes gives "5.00M"
            // and an unknown state gives "0.00M"; Locale.ENGLISH keeps the decimal point a dot.
            return String.format(Locale.ENGLISH, "%.2fM", (size / 1024d) / 1024d);
        }
    }

    public void getAssetsPackStates() {
        // Compares counts, not names: the request is repeated only while the cache holds a
        // different number of entries than there are known names.
        if (packStateMap.size() != AssetPackNames.ALL_PACK_NAMES.size()) {
            getAssetPackManager().getPackStates(AssetPackNames.ALL_PACK_NAMES)
                    .addOnCompleteListener(completeListener);
        }
    }

    /**
     * The name follows VersionSwitch.isV8(); the base, cutout, vnn and video model names all
     * appear in ALL_PACK_NAMES, but "z_assets_other" does not, so its state is not part of the
     * bulk request.
     */
    public String getBasePackName() {
        return VersionSwitch.isV8() ? "z_base_v8" : "z_base_v7";
    }

    public String getBodyPackSize() {
        if (IS_DEBUG_TEST) {
            return VersionSwitch.isV8() ? "19.42M" : "19.12M";
        } else {
            AssetPackState packState = packStateMap.get(getCutoutPackName());
            long size = 0;
            if (packState != null) {
                size = packState.totalBytesToDownload();
            }
            return String.format(Locale.ENGLISH, "%.2fM", (size / 1024d) / 1024d);
        }
    }

    public String getCutoutPackName() {
        return VersionSwitch.isV8() ? "z_cutout_v8" : "z_cutout_v7";
    }

    public String getOtherFuncPackNames() {
        return "z_assets_other";
    }

    public String getVideoModelPackName() {
        return VersionSwitch.isV8() ? "z_video_model_v8" : "z_video_model_v7";
    }

    public String getVnnPackName() {
        return VersionSwitch.isV8() ? "z_vnn_v8" : "z_vnn_v7";
    }

    public boolean isAssetsPackReady(String pName) {
        if (IS_DEBUG_TEST) {
            return TestAssetStub.isAssetsPackReady(pName);
        } else {
            // A pack counts as ready when the manager reports a location for it, regardless of the
            // cached state.
            return getAssetPackManager().getPackLocation(pName) != null;
        }
    }

    public boolean isBasePackReady() {
        return isAssetsPackReady(getBasePackName());
    }

    public boolean isCutoutPackReady() {
        // The cutout pack is treated as usable only together with the base pack of the same
        // version.
        return isAssetsPackReady(getBasePackName()) && isAssetsPackReady(getCutoutPackName());
    }

    public boolean isDownloadAssetsFinish(String packName) {
        if (IS_DEBUG_TEST) {
            return TestAssetStub.isDownloadAssetsFinish(packName);
        } else {
            try {
                Task<AssetPackStates> results = getAssetPackManager().getPackStates(Collections.singletonList(packName));
                // True only when the pack has a location on the device; otherwise or on any exception gives false.
                if (getAssetPackManager().getPackLocation(packName) != null) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public void registerSoPath() {
        if (IS_DEBUG_TEST) {
            TestAssetStub.registerSoPath();
        } else {
            boolean v8 = VersionSwitch.isV8();
            // Each native library pack for the active version is registered with its "v8" or "v7"
            // subfolder; packs with no location yet are skipped.
            for (String pName : v8 ? VersionSwitch.soPackNamesV8 : VersionSwitch.soPackNamesV7) {
                String curNativePath = getAbsoluteAssetPath(pName, v8 ? "v8" : "v7");
                if (curNativePath == null) {
                    continue;
                }
                VersionSwitch.registerSoPath(pName, curNativePath);
            }
        }
    }

    public void removeDownloadCallback(String packName) {
        // A null or empty name is ignored; any other name removes its entry if one exists.
        if (TextUtils.isEmpty(packName)) {
            return;
        }
        callbackMap.remove(packName);
    }
}
