/*
 * Serves the demo-picture lists for the pickers and fetches the zip packs that features need. The
 * lists are loaded once per process from the cached JSON and refreshed in the background, and each
 * getter returns new MediaDemo wrappers over a copy of one named list. A pack counts as ready only
 * by the .ready marker in its folder; downloadIfNeeded and downloadWithDialog start fetchPack for
 * the packs that lack it and hand a DownloadDialog the check for when everything is there, while a
 * failed fetch is reported to the dialog on the main thread.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.dialog.DownloadDialog;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ZipUtil;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import assets.AssetPaths;

/**
 * Demo pictures offered by the pickers, and the asset packs they come in.
 *
 * Demo lists are named lists of DemoMediaItem in config/demo_media.json on the CDN (cached under
 * the config folder): "default", "pose", "lineart", "doodle", "sketch", "qrCode", "face",
 * "image2image", "artPhotography", "interiorDesign", "aiClothes", "aiBg", "aiSky", "aiHair",
 * "faceStyle", "anime", "xmasRoom", "newYearRoom", "image", "filter", "demos&lt;n&gt;" for the
 * picker kinds, "mode&lt;n&gt;" for the image-to-image modes and "type&lt;n&gt;" for the template
 * editors. A missing list is empty.
 *
 * Asset packs are zips at assets/&lt;name&gt;.zip on the CDN, unpacked into files/&lt;name&gt;/; a pack
 * is there once unpacked (".ready").
 */
public class AssetDownloadHelper {
    /**
     * Relative CDN path of the lists; AssetPaths.getUrl turns it into the download URL, and the
     * local copy is CACHE_NAME in the config folder.
     */
    private static final String CONFIG_PATH = "config/demo_media.json";
    private static final String CACHE_NAME = "demo_media.json";
    private static final List<String> ALBUM_PACKAGES = Collections.unmodifiableList(Arrays.asList("sketch", "ScribbleDemo"));
    private static final String QRCODE_PACKAGE = "qrcode";
    private static final List<String> HAIR_PACKAGES = Collections.singletonList("aiHair");

    /**
     * Name-to-list map, null until the first lists() call; volatile so the double-checked locking
     * in lists() and the swap in the fetch callback publish the whole map to other threads.
     */
    private static volatile Map<String, List<DemoMediaItem>> lists;

    private static String cachePath() {
        return StoragePaths.getInstance().getConfigDir() + CACHE_NAME;
    }

    /** The cached lists; the first call also refreshes them from the server in the background. */
    private static Map<String, List<DemoMediaItem>> lists() {
        // Double-checked locking: only the first caller reads the cache and starts the one remote
        // fetch; later callers return the map without locking.
        if (lists == null) {
            synchronized (AssetDownloadHelper.class) {
                if (lists == null) {
                    lists = parse(FileUtils.readString(cachePath()));
                    // The remote answer replaces the map only when it parses to at least one list,
                    // so a failed or empty answer keeps the cached lists and leaves the cache file
                    // as it was; until it arrives, callers see the cached lists, which may be
                    // empty.
                    ConfigManager2.getInstance().fetchRemoteString(AssetPaths.getUrl(CONFIG_PATH), json -> {
                        Map<String, List<DemoMediaItem>> remote = parse(json);
                        if (!remote.isEmpty()) {
                            lists = remote;
                            FileUtils.writeString(json, cachePath());
                        }
                    });
                }
            }
        }
        return lists;
    }

    /**
     * A null result of JsonUtils.fromJson becomes an empty map, so lists never holds null after
     * the first call.
     */
    private static Map<String, List<DemoMediaItem>> parse(String json) {
        Map<String, List<DemoMediaItem>> map = JsonUtils.fromJson(json, new TypeReference<HashMap<String, List<DemoMediaItem>>>() {
        });
        return map == null ? new HashMap<>() : map;
    }

    /**
     * Returns a copy, so a caller that changes its list leaves the shared map untouched; a missing
     * name gives a new empty list.
     */
    private static List<DemoMediaItem> items(String key) {
        List<DemoMediaItem> items = lists().get(key);
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /**
     * Wraps each item in a new MediaDemo on every call, so two calls give separate lists.
     */
    private static List<MediaDemo> demos(String key) {
        List<MediaDemo> list = new ArrayList<>();
        for (DemoMediaItem item : items(key)) list.add(new MediaDemo(item));
        return list;
    }

    public static List<MediaDemo> getDefaultDemos() {
        return demos("default");
    }

    public static List<MediaDemo> getPoseDemos() {
        return demos("pose");
    }

    public static List<MediaDemo> getLineartDemos() {
        return demos("lineart");
    }

    public static List<MediaDemo> getDoodleDemos() {
        return demos("doodle");
    }

    public static List<MediaDemo> getSketchDemos() {
        return demos("sketch");
    }

    public static List<MediaDemo> getQrCodeDemos() {
        return demos("qrCode");
    }

    /**
     * Reads the same list as getQrCodeDemos; the other paired getters below that read one name
     * likewise return equal but separate lists.
     */
    public static List<MediaDemo> getQrCodeDemoItems() {
        return demos("qrCode");
    }

    public static List<MediaDemo> getFaceDemos() {
        return demos("face");
    }

    public static List<MediaDemo> getImageDemos() {
        return demos("image");
    }

    public static List<MediaDemo> getImage2ImageDemos() {
        return demos("image2image");
    }

    public static List<MediaDemo> getArtPhotographyDemos() {
        return demos("artPhotography");
    }

    public static List<MediaDemo> getArtPhotographyDemoItems() {
        return demos("artPhotography");
    }

    public static List<MediaDemo> getInteriorDesignDemos() {
        return demos("interiorDesign");
    }

    public static List<MediaDemo> getInteriorDesignDemoItems() {
        return demos("interiorDesign");
    }

    public static List<MediaDemo> getAiClothesDemoItems() {
        return demos("aiClothes");
    }

    public static List<MediaDemo> getAiBgDemoItems() {
        return demos("aiBg");
    }

    public static List<MediaDemo> getAiSkyDemoItems() {
        return demos("aiSky");
    }

    public static List<MediaDemo> getAIHairDemoItems() {
        return demos("aiHair");
    }

    public static List<MediaDemo> getFaceDemoStyleItems() {
        return demos("faceStyle");
    }

    public static List<MediaDemo> getAnimeDemoMedia() {
        return demos("anime");
    }

    public static List<MediaDemo> getAnimeToPersonDemos() {
        return demos("anime");
    }

    public static List<MediaDemo> getXmasRoomDemos() {
        return demos("xmasRoom");
    }

    public static List<MediaDemo> getNewYearRoomDemos() {
        return demos("newYearRoom");
    }

    /** Picker kinds: 1 draft to lineart, 2 lineart colouring. */
    public static List<MediaDemo> getDemos(int kind) {
        // The list name is built from the number, e.g. kind 2 reads "demos2"; a kind with no list
        // gets an empty one.
        return demos("demos" + kind);
    }

    public static List<MediaDemo> getDemoMedia(int kind) {
        return getDemos(kind);
    }

    /** Image-to-image modes. */
    public static List<MediaDemo> getDemosForMode(int mode) {
        // Mode 5 reads "mode5"; getFifthModeDemos and the other ordinal getters below are fixed
        // calls of this.
        return demos("mode" + mode);
    }

    public static List<MediaDemo> getFifthModeDemos() {
        return getDemosForMode(5);
    }

    public static List<MediaDemo> getSixthModeDemos() {
        return getDemosForMode(6);
    }

    public static List<MediaDemo> getSeventhModeDemos() {
        return getDemosForMode(7);
    }

    public static List<MediaDemo> getNinthModeDemos() {
        return getDemosForMode(9);
    }

    /** Template editor types (PhotoLauncher). */
    public static List<MediaDemo> getType2Demos() {
        return demos("type2");
    }

    public static List<MediaDemo> getType3Demos() {
        return demos("type3");
    }

    public static List<MediaDemo> getType4Demos() {
        return demos("type4");
    }

    public static List<MediaDemo> getType5Demos() {
        return demos("type5");
    }

    public static List<MediaDemo> getType6Demos() {
        return demos("type6");
    }

    /** The AI filter's demo pictures. */
    public static List<DemoMediaItem> getDemoList() {
        // Unlike the getters above, this returns plain DemoMediaItem copies without MediaDemo
        // wrappers.
        return items("filter");
    }

    /** Every demo picture of the list is on the device (an empty or null list counts as not there). */
    public static boolean hasItems(List<MediaDemo> demos) {
        // Demos without a DemoMediaItem are skipped and count as present; e.g. a list of two where
        // one has no item and the other's local file exists gives true.
        if (demos == null || demos.isEmpty()) return false;
        for (MediaDemo demo : demos) {
            DemoMediaItem item = demo.getDemoMediaItem();
            if (item != null && !FileUtils.exists(item.getUploadImageLocalPath())) return false;
        }
        return true;
    }

    public static boolean isDemosDownloaded(List<MediaDemo> demos) {
        return hasItems(demos);
    }

    // ---- asset packs ----

    private static File packDir(String name) {
        // A pack unpacks into a folder named after it directly under the storage root.
        return new File(StoragePaths.getInstance().getRootDir(), name);
    }

    private static boolean isPackReady(String name) {
        // Readiness rests only on the marker, which fetchPack writes after a successful unzip, so
        // a folder left by a failed unpack does not count.
        return new File(packDir(name), ".ready").exists();
    }

    public static List<String> getAlbumDemoPackages() {
        // The list is unmodifiable, so a caller that tries to add packs to it gets an
        // UnsupportedOperationException; requiredAssets returns the same list.
        return ALBUM_PACKAGES;
    }

    public static List<String> requiredAssets() {
        return ALBUM_PACKAGES;
    }

    public static String getAssetDir() {
        return QRCODE_PACKAGE;
    }

    public static List<String> getModelNames() {
        return HAIR_PACKAGES;
    }

    public static boolean isAllModelsReady(List<String> packs) {
        // An empty pack list counts as ready.
        for (String pack : packs) {
            if (!isPackReady(pack)) return false;
        }
        return true;
    }

    /**
     * Runs onReady at once when every pack is there; otherwise shows the download dialog, fetches
     * and unpacks the missing packs, and lets the dialog run onReady once they are all in. A pack
     * that can't be fetched ends the dialog with the download failure.
     */
    public static void downloadIfNeeded(Activity activity, List<String> packs, String title, boolean showAsset, Runnable onReady) {
        // The missing packs are found once here; the dialog's check then looks only at these, not
        // at packs that were already there.
        List<String> missing = new ArrayList<>();
        for (String pack : packs) {
            if (!isPackReady(pack)) missing.add(pack);
        }
        if (missing.isEmpty()) {
            // With nothing missing, onReady runs right away on the caller's thread and no dialog
            // is shown.
            if (onReady != null) onReady.run();
            return;
        }
        DownloadDialog dialog = new DownloadDialog(activity, title, () -> isAllModelsReady(missing), onReady);
        dialog.show();
        for (String pack : missing) {
            // One fetch is started for each missing pack; any fetch that fails posts onFailed to
            // the dialog on the main thread.
            fetchPack(pack, () -> ThreadUtils.runOnUiThread(dialog::onFailed));
        }
    }

    public static void downloadAssets(Activity activity, List<String> packs, String title, boolean showAsset, Runnable onReady) {
        downloadIfNeeded(activity, packs, title, showAsset, onReady);
    }

    public static void download(Activity activity, String pack, String title, boolean showAsset, Runnable onReady) {
        // A single pack goes through the same path as a one-item list.
        downloadIfNeeded(activity, Collections.singletonList(pack), title, showAsset, onReady);
    }

    /** As downloadIfNeeded, and the demo pictures of the list are fetched too. */
    public static void downloadWithDialog(Activity activity, List<MediaDemo> demos, String title, List<String> packs,
                                          boolean showAsset, Runnable onReady) {
        // A null pack list is treated as no packs, so only the demo pictures are waited for.
        List<String> packList = packs == null ? Collections.<String>emptyList() : packs;
        List<String> pending = new ArrayList<>();
        if (demos != null) {
            for (MediaDemo demo : demos) {
                DemoMediaItem item = demo.getDemoMediaItem();
                // Demos without an item or an upload URL are neither counted nor fetched.
                if (item == null || TextUtils.isEmpty(item.getUploadImageUrl())) continue;
                // Only pictures not yet on the device count as pending, but a download is
                // requested for every demo with a URL, with no listener; its end is seen only
                // through the file appearing, which the dialog's check tests.
                if (!FileUtils.exists(item.getUploadImageLocalPath())) pending.add(item.getUploadImageLocalPath());
                DownloadManager.getInstance().download(item.getUploadImageUrl(), item.getUploadImageLocalPath(), null);
            }
        }
        // With every picture present this falls back to downloadIfNeeded, which may still show a
        // dialog for missing packs.
        if (pending.isEmpty()) {
            downloadIfNeeded(activity, packList, title, showAsset, onReady);
            return;
        }
        DownloadDialog dialog = new DownloadDialog(activity, title,
                () -> isAllModelsReady(packList) && allExist(pending), onReady);
        dialog.show();
        for (String pack : packList) {
            // Readiness is checked here for each pack, since packList, unlike the missing list in
            // downloadIfNeeded, was not filtered.
            if (!isPackReady(pack)) fetchPack(pack, () -> ThreadUtils.runOnUiThread(dialog::onFailed));
        }
    }

    private static boolean allExist(List<String> paths) {
        for (String path : paths) {
            if (!FileUtils.exists(path)) return false;
        }
        return true;
    }

    private static void fetchPack(String pack, Runnable onFailed) {
        // The zip goes to the temp folder under the pack's name, e.g. pack aiHair downloads to
        // aiHair.zip in the temp folder and unpacks into the aiHair folder under the root.
        String zip = StoragePaths.getInstance().getTempDir() + pack + ".zip";
        DownloadManager.getInstance().download(pack, AssetPaths.getDownloadUrl("assets/" + pack + ".zip"), zip,
                (key, current, total, status) -> {
                    // Progress updates are ignored; only a final status goes on to the unpack
                    // step.
                    if (status == DownloadStatus.ING) return;
                    // a second request for the pack joins the download: the first listener unpacks
                    boolean ok = isPackReady(pack) || status == DownloadStatus.SUCCESS
                            && ZipUtil.INSTANCE.unzip(new File(zip), packDir(pack))
                            && FileUtils.createFile(new File(packDir(pack), ".ready").getPath());
                    // The zip is deleted after every final status, success or not, so the next
                    // attempt for the pack downloads it again.
                    new File(zip).delete();
                    // Failure covers a failed download, a failed unzip and a marker that couldn't
                    // be written; a pack already marked ready counts as success whatever the
                    // status.
                    if (!ok) onFailed.run();
                });
    }
}
