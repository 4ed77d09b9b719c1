/*
 * Answers every asset-pack query from the filesystem alone: readiness is whether the pack folder
 * exists, progress is always zero, and no download runs in the background. registerSoPath passes
 * the library folders of the ready packs to VersionSwitch.
 */
package debugassets;

import com.prilaren.gp_delivery.DownloadCallback;

import java.io.File;
import java.util.List;

import app.context.AppContext;
import nativelib.VersionSwitch;

/**
 * Debug stand-in for the Play asset packs (AssetDownloader.IS_DEBUG_TEST): each pack is a folder
 * files/test_assets/NAME/assets that a "download" creates at once.
 */
public final class TestAssetStub {
    private TestAssetStub() {
    }

    private static File packDir(String packName) {
        return new File(new File(AppContext.context.getFilesDir(), "test_assets"), packName + File.separator + "assets");
    }

    public static void addDownloadCallback(String packName, DownloadCallback callback) {
        // The callback is not kept: if the pack is not ready yet, it is never called.
        if (isAssetsPackReady(packName)) callback.onSuccess();
    }

    public static float checkAssetsDownloading(String packName) {
        return 0f;
    }

    public static void downloadAssets(String packName, DownloadCallback callback) {
        // mkdirs runs only when the folder is missing, and ready is false if it cannot be made,
        // for example when a file already has that path. The folder is created even when callback
        // is null.
        boolean ready = packDir(packName).isDirectory() || packDir(packName).mkdirs();
        if (callback == null) return;
        if (ready) callback.onSuccess();
        else callback.onFailed();
    }

    public static String getAbsoluteAssetPath(String packName, String relativePath) {
        return isAssetsPackReady(packName) ? packDir(packName).getPath() + File.separator + relativePath : null;
    }

    public static boolean isAssetsPackReady(String packName) {
        return packDir(packName).isDirectory();
    }

    public static boolean isDownloadAssetsFinish(String packName) {
        return isAssetsPackReady(packName);
    }

    public static void registerSoPath() {
        boolean v8 = VersionSwitch.isV8();
        List<String> packs = v8 ? VersionSwitch.soPackNamesV8 : VersionSwitch.soPackNamesV7;
        for (String pack : packs) {
            String path = getAbsoluteAssetPath(pack, v8 ? "v8" : "v7");
            if (path != null) VersionSwitch.registerSoPath(pack, path);
        }
    }
}
