/*
 * Picks the app Config from a bundled asset copy and a copy saved on disk, and stores strictly
 * newer copies downloaded from a remote path. getConfig loads lazily: loadConfig applies whichever
 * copy has the higher version, taking the bundled one on a tie. It then starts a download whose
 * result is only written to disk, so it counts on a later load. checkConfigUpdateAsync runs
 * updateConfig in the background, and that path reapplies the configuration once a download is
 * installed. The class also serves upload-tip style lists and doodle demo data from assets, and
 * forwards a few calls to ConfigManager2, the preference store and the style repository.
 */
package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.config.Config;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;
import switches.AppSwitch;
import com.dranonix.art.generator.utils.JsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import assets.AssetPaths;
import ads.AdController;

import com.dranonix.art.generator.bean.config.DoodleItemSetBean;
import com.dranonix.art.generator.bean.config.DoodleStyleItem;
import com.dranonix.art.generator.bean.config.PostureStyleItem;
import com.dranonix.art.generator.repository.dreamConfig.DreamConfigRepository2;
import androidx.core.util.Consumer;
import preference.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfigManager {

    private static class SingletonHolder {
        private static final ConfigManager instance = new ConfigManager();
    }

    private Config config;

    /**
     * The callback installs the fetched text, and onConfigLoaded runs only if a newer config was
     * written and renamed into place.
     */
    private void downloadConfig(final Runnable onConfigLoaded) {
        String remoteConfigUrl = AssetPaths.getPath("config/config.json");
        ConfigManager2.getInstance().fetchRemoteString(remoteConfigUrl, (configString) -> {
            installDownloadedConfig(onConfigLoaded, configString);
        });
    }

    /**
     * For example, "config/config.json" resolves to the root dir followed by "config2_9_0", a
     * separator and "config/config.json".
     */
    private String resolveConfigPath(String appScoped) {
        StoragePaths storagePaths = StoragePaths.getInstance();
        return storagePaths.getRootDir() + "config2_9_0" + File.separator + appScoped;
    }

    private void applyConfig(Config config) {
        // A null config is ignored, and the previously applied one stays in effect.
        if (config == null) return;
        this.config = config;
        // The ad switch is changed only when DeviceUtils.isHwDevice() is true. On other devices
        // AdController is not touched here.
        if(DeviceUtils.isHwDevice()){
            AdController.getInstance().setEnabled(config.isHwShowAd());
        }
        // This flag is set to true every time a config is applied.
        AppSwitch.INS.xlSwitch = true;
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    private ConfigManager() {
    }

    /**
     * Loading first fills `config`, so installDownloadedConfig compares the download against the
     * current version. After a successful install, loadLocalConfig runs again and picks up the
     * higher saved version.
     */
    private void updateConfig() {
        loadLocalConfig();
        downloadConfig(this::loadLocalConfig);
    }

    private void installDownloadedConfig(final Runnable onConfigInstalled, final String newConfigJson) {
        // A null parse result leaves the saved file and the callback untouched.
        final Config newConfig = JsonUtils.fromJson(newConfigJson, Config.class);
        final Config current = config;
        // Only a strictly higher version than the one in memory is written; equal or lower
        // versions are discarded. With nothing in memory, any parsed config is written.
        if (newConfig != null && (current == null || newConfig.getVersion() > current.getVersion())) {
            // The JSON goes to a "temp" file, and only a successful write is renamed over
            // config.json. A failed write therefore leaves the existing file intact, and any stale
            // temp file is removed beforehand.
            final File file = new File(resolveConfigPath("config/config.json"));
            final String tempPath = resolveConfigPath("config/config.json") + "temp";
            final File temp = new File(tempPath);
            if (temp.exists()) {
                temp.delete();
            }
            if (FileUtils.writeString(newConfigJson, tempPath)) {
                final boolean rename = temp.renameTo(file);
                // If the rename fails, the callback is skipped and the new config is not
                // reapplied.
                if (rename && onConfigInstalled != null) {
                    onConfigInstalled.run();
                }
            }
        }
    }

    /**
     * Same version check and temp-then-rename write as installDownloadedConfig, but with no
     * callback and the rename result unchecked. The file only takes effect on a later load.
     */
    private void installDownloadedConfigSilently(final String newConfigJson) {
        final Config newConfig = JsonUtils.fromJson(newConfigJson, Config.class);
        final Config current = config;
        if (newConfig != null && (current == null || newConfig.getVersion() > current.getVersion())) {
            final File file = new File(resolveConfigPath("config/config.json"));
            final String tempPath = resolveConfigPath("config/config.json") + "temp";
            final File temp = new File(tempPath);
            if (temp.exists()) {
                temp.delete();
            }
            if (FileUtils.writeString(newConfigJson, tempPath)) {
                temp.renameTo(file);
            }
        }
    }

    /**
     * Example: local version 5 and bundle version 3 apply the local copy, while 5 and 5 apply the
     * bundle. Without a readable bundle, it returns before applying anything or starting a
     * download, so config stays null.
     */
    private void loadConfig() {
        String path = ConfigManager.this.resolveConfigPath("config/config.json");
        TypeReference<Config> typeToken = new TypeReference<Config>() {
        };
        Config localConfig = ConfigManager2.getInstance().loadLocalConfig(path, typeToken);
        Config bundleConfig = ConfigManager2.getInstance().loadAssetConfig("config/config.json", typeToken);
        if (bundleConfig == null) return;
        if (localConfig == null) {
            applyConfig(bundleConfig);
        } else {
            int localVersion = localConfig.getVersion();
            int bundleVersion = bundleConfig.getVersion();
            if (bundleVersion >= localVersion) {
                applyConfig(bundleConfig);
            } else {
                applyConfig(localConfig);
            }
        }
        // `config` now holds the copy just applied, so only a download with a higher version than
        // that one is saved.
        String remoteConfigUrl = AssetPaths.getPath("config/config.json");
        ConfigManager2.getInstance().fetchRemoteString(remoteConfigUrl, (configString) -> {
            installDownloadedConfigSilently(configString);
        });
    }

    /**
     * Same selection as loadConfig without the remote fetch. It serves both as the first step of
     * updateConfig and as its post-install callback.
     */
    private void loadLocalConfig() {
        String path = ConfigManager.this.resolveConfigPath("config/config.json");
        TypeReference<Config> typeToken = new TypeReference<Config>() {
        };
        Config localConfig = ConfigManager2.getInstance().loadLocalConfig(path, typeToken);
        Config bundleConfig = ConfigManager2.getInstance().loadAssetConfig("config/config.json", typeToken);
        if (bundleConfig == null) return;
        if (localConfig == null) {
            applyConfig(bundleConfig);
        } else {
            int localVersion = localConfig.getVersion();
            int bundleVersion = bundleConfig.getVersion();
            if (bundleVersion >= localVersion) {
                applyConfig(bundleConfig);
            } else {
                applyConfig(localConfig);
            }
        }
    }

    public void checkConfigUpdateAsync() {
        // The whole load, download and install sequence runs off the caller's thread.
        ThreadUtils.runInBackground(this::updateConfig);

    }

    /**
     * Drops the loaded config; the next getConfig loads it again.
     */
    public void clearCache() {
        this.config = null;
    }

    public Config getConfig() {
        // loadConfig runs on the calling thread. If the bundled asset cannot be read, null is
        // returned and the next call tries again.
        if (this.config == null) {
            loadConfig();
        }
        return this.config;
    }

    /** Reads a JSON file from disk (null when missing or unreadable). */
    public <T> T loadLocalConfig(String path, TypeReference<T> typeToken) {
        return ConfigManager2.getInstance().loadLocalConfig(path, typeToken);
    }

    /** Downloads a JSON file; the callback gets null on failure. */
    public <T> void fetchRemoteConfig(String url, TypeReference<T> typeToken, Consumer<T> callback) {
        ConfigManager2.getInstance().fetchRemoteConfig(url, typeToken, callback);
    }

    /** The style tables changed on disk (A/B style file): the repository reloads them. */
    public void resetRepository() {
        DreamConfigRepository2.getInstance().reset();
    }

    private static final String KEY_PROMPT_FUNCTION_CONFIRMED = "KEY_PROMPT_FUNCTION_DIALOG_CONFIRMED";

    /** The prompt-function notice was confirmed by the user. */
    public void setDialogConfirmed(boolean confirmed) {
        PreferenceHelper.getInstance().putBoolean(KEY_PROMPT_FUNCTION_CONFIRMED, confirmed);
    }

    // ---- example styles of the reference-image upload tips (asset config/upload_tip_styles.json) ----

    /** The lists each upload-tip dialog shows, by control mode. */
    public static class UploadTipStyles {
        /**
         * Every list starts empty, so a key absent from the asset JSON yields an empty list.
         */
        public List<DoodleStyleItem> reference = new ArrayList<>();
        public List<DoodleStyleItem> generate = new ArrayList<>();
        public List<DoodleStyleItem> primary = new ArrayList<>();
        public List<DoodleStyleItem> secondary = new ArrayList<>();
        public List<DoodleStyleItem> lineart = new ArrayList<>();
        public List<DoodleStyleItem> edit = new ArrayList<>();
        public List<DoodleStyleItem> doodle = new ArrayList<>();
        public List<DoodleStyleItem> upload = new ArrayList<>();
        public List<PostureStyleItem> postureStyles = new ArrayList<>();
        public List<PostureStyleItem> gestures = new ArrayList<>();
    }

    private UploadTipStyles uploadTipStyles;

    /**
     * The asset is read once and then cached. A null result is replaced with an empty holder so
     * that the getters below can dereference it.
     */
    private synchronized UploadTipStyles uploadTipStyles() {
        if (uploadTipStyles == null) {
            uploadTipStyles = ConfigManager2.getInstance().loadAssetConfig("config/upload_tip_styles.json",
                    new TypeReference<UploadTipStyles>() {
                    });
            if (uploadTipStyles == null) {
                uploadTipStyles = new UploadTipStyles();
            }
        }
        return uploadTipStyles;
    }

    /** Depth/canny: reference images. */
    public List<DoodleStyleItem> getReferenceStyles() {
        // The getters return the cached lists themselves, so changes made by a caller show up in
        // later calls.
        return uploadTipStyles().reference;
    }

    /** Depth/canny: generated results. */
    public List<DoodleStyleItem> getGenerateStyles() {
        return uploadTipStyles().generate;
    }

    /** Soft edge: first row. */
    public List<DoodleStyleItem> getPrimaryStyles() {
        return uploadTipStyles().primary;
    }

    /** Soft edge: second row. */
    public List<DoodleStyleItem> getSecondaryStyles() {
        return uploadTipStyles().secondary;
    }

    /** Lineart: styles. */
    public List<DoodleStyleItem> getLineartStyles() {
        return uploadTipStyles().lineart;
    }

    /** Lineart and sketch: edited results. */
    public List<DoodleStyleItem> getEditStyles() {
        return uploadTipStyles().edit;
    }

    /** Lineart: doodle examples. */
    public List<DoodleStyleItem> getDoodleStyles() {
        return uploadTipStyles().doodle;
    }

    /** Sketch: uploaded sketches. */
    public List<DoodleStyleItem> getUploadStyles() {
        return uploadTipStyles().upload;
    }

    /** Posture: styles. */
    public List<PostureStyleItem> getStyleItems() {
        return uploadTipStyles().postureStyles;
    }

    /** Posture: gestures. */
    public List<PostureStyleItem> getGestureItems() {
        return uploadTipStyles().gestures;
    }

    /** The doodle demo lines (the sketch tip's template line art). */
    public DoodleItemSetBean getDoodleItemSetBean() {
        // Unlike the upload-tip styles, this asset is read again on every call. A null result
        // becomes an empty bean.
        DoodleItemSetBean bean = ConfigManager2.getInstance().loadAssetConfig("config/dream_art_scribble_doodle_demo.json",
                new TypeReference<DoodleItemSetBean>() {
                });
        return bean != null ? bean : new DoodleItemSetBean();
    }
}
