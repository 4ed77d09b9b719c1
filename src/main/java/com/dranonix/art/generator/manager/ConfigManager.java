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

import java.io.File;

public class ConfigManager {

    private static class SingletonHolder {
        private static final ConfigManager instance = new ConfigManager();
    }

    private Config config;

    private void downloadConfig(final Runnable onConfigLoaded) {
        String remoteConfigUrl = AssetPaths.getPath("config/config.json");
        ConfigManager2.getInstance().fetchRemoteString(remoteConfigUrl, (configString) -> {
            installDownloadedConfig(onConfigLoaded, configString);
        });
    }

    private String resolveConfigPath(String appScoped) {
        StoragePaths storagePaths = StoragePaths.getInstance();
        return storagePaths.getRootDir() + "config2_9_0" + File.separator + appScoped;
    }

    /**
     * A null config is ignored, so the current one stays in effect.
     */
    private void applyConfig(Config config) {
        if (config == null) return;
        this.config = config;
        if(DeviceUtils.isHwDevice()){
            AdController.getInstance().setEnabled(config.isHwShowAd());
        }
        AppSwitch.INS.xlSwitch = true;
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    private ConfigManager() {
    }

    /**
     * Apply what is on disk right away, then reload once a newer download has been installed.
     */
    private void updateConfig() {
        loadLocalConfig();
        downloadConfig(this::loadLocalConfig);
    }

    private void installDownloadedConfig(final Runnable onConfigInstalled, final String newConfigJson) {
        final Config newConfig = JsonUtils.fromJson(newConfigJson, Config.class);
        // Only a strictly higher version than the one in memory is written; equal or lower
        // versions are discarded.
        if (newConfig != null && newConfig.getVersion() > config.getVersion()) {
            final File file = new File(resolveConfigPath("config/config.json"));
            // Write to a sibling temp file and then rename it over the real file, so a failed copy
            // leaves the previous config file intact.
            final String tempPath = resolveConfigPath("config/config.json") + "temp";
            final File temp = new File(tempPath);
            if (temp.exists()) {
                temp.delete();
            }
            if (FileUtils.writeString(newConfigJson, tempPath)) {
                final boolean rename = temp.renameTo(file);
                // The callback runs only after the rename succeeds, so it always reads the freshly
                // installed file.
                if (rename && onConfigInstalled != null) {
                    onConfigInstalled.run();
                }
            }
        }
    }

    private void installDownloadedConfigSilently(final String newConfigJson) {
        final Config newConfig = JsonUtils.fromJson(newConfigJson, Config.class);
        if (newConfig != null && newConfig.getVersion() > config.getVersion()) {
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
     * Picks a config the same way as loadLocalConfig, then starts a fetch whose result is saved to
     * disk but applied only on a later load.
     */
    private void loadConfig() {
        String path = ConfigManager.this.resolveConfigPath("config/config.json");
        TypeReference<Config> typeToken = new TypeReference<Config>() {
        };
        Config localConfig = ConfigManager2.getInstance().loadLocalConfig(path, typeToken);
        Config bundleConfig = ConfigManager2.getInstance().loadAssetConfig("config/config.json", typeToken);
        // Without a bundled config nothing is applied, even if a local copy exists.
        if (bundleConfig == null) return;
        if (localConfig == null) {
            applyConfig(bundleConfig);
        } else {
            int localVersion = localConfig.getVersion();
            int bundleVersion = bundleConfig.getVersion();
            // The bundled asset wins ties, and a downloaded copy is used only when its version is
            // strictly higher: local 5 beats bundle 4, but bundle 5 beats local 5.
            if (bundleVersion >= localVersion) {
                applyConfig(bundleConfig);
            } else {
                applyConfig(localConfig);
            }
        }
        String remoteConfigUrl = AssetPaths.getPath("config/config.json");
        ConfigManager2.getInstance().fetchRemoteString(remoteConfigUrl, (configString) -> {
            installDownloadedConfigSilently(configString);
        });
    }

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
        ThreadUtils.runInBackground(this::updateConfig);

    }

    /**
     * Drops the loaded config; the next getConfig loads it again.
     */
    public void clearCache() {
        this.config = null;
    }

    /**
     * Loads on first access and may still return null when no bundled config exists.
     */
    public Config getConfig() {
        if (this.config == null) {
            loadConfig();
        }
        return this.config;
    }
}
