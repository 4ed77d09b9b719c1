/*
 * Picks which style file the app uses from an A/B test config and publishes the chosen local path
 * in stylePath; empty means no test style. refresh fetches the remote config in the background and
 * compares it with the copy saved at filesDir/config/dispatch_abtest.json. A newer remote config
 * is saved, the stored group is cleared and the saved copy is applied; otherwise the saved copy is
 * applied as is. Applying walks the tests, keeps the group stored in UserPrefs or draws one by
 * weight, and points stylePath at that group's target file, downloading it when needed.
 */
package com.dranonix.art.generator.helper;

import android.text.TextUtils;
import android.util.Log;

import app.context.AppContext;
import com.dranonix.art.generator.bean.StyleABTest;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.RandomUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import androidx.core.util.Consumer;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.type.TypeReference;

import assets.AssetPaths;

public class StyleABTestHelper {
    private static final StyleABTestHelper INSTANCE = new StyleABTestHelper();
    /**
     * Written by applyConfig and by the download callback; empty means no test style is active.
     */
    public String stylePath = "";

    public static StyleABTestHelper getInstance() {
        return INSTANCE;
    }

    private void applyLocalConfig() {
        loadLocalConfig(this::applyConfig);
    }

    public void loadLocalConfig(Consumer<StyleABTest> callback) {
        ThreadUtils.runBackground(() -> readLocalConfigFile(callback));
    }

    private void readLocalConfigFile(Consumer callback) {
        // Passes the parsed config to the callback, or null when the file is absent, on the
        // calling background thread.
        StyleABTest test = null;
        String configPath = AppContext.context.getFilesDir() + File.separator + "config" + "/dispatch_abtest.json";
        if (new File(configPath).exists()) {
            test = ConfigManager.getInstance().loadLocalConfig(configPath, new TypeReference<StyleABTest>() {
            });
            callback.accept(test);
        } else {
            callback.accept(null);
        }
    }

    private void fetchRemoteConfig() {
        String url;
        // Devices in the CN region read the config from a separate remote folder.
        if (DeviceUtils.isCnRegion()) {
            url = "config_cn/dispatch_abtest.json";
        } else {
            url = "config/dispatch_abtest.json";
        }
        url = AssetPaths.getUrl(url);
        ConfigManager.getInstance().fetchRemoteConfig(url, new TypeReference<StyleABTest>() {
                }, this::onRemoteConfig
        );
    }

    private void onRemoteConfig(StyleABTest test) {
        // A null remote config leaves the saved config and stylePath untouched.
        if (test == null) {
            return;
        }

        // The saved config is read again in the background so the versions can be compared before
        // anything is applied.
        loadLocalConfig(localTest -> checkConfigVersion(test, localTest));
    }

    private void checkConfigVersion(StyleABTest test, StyleABTest localTest) {
        // The saved copy wins on an equal or higher version, e.g. saved 3 vs remote 3 keeps the
        // saved one, and remote 4 replaces it.
        if (localTest != null && localTest.version >= test.version) {
            Log.e("StyleABTestHelper", "checkABTestConfigVersion: 使用上次配置");
            applyLocalConfig();
        } else {
            Log.e("StyleABTestHelper", "checkABTestConfigVersion: 存在配置更新");
            saveConfigAsync(test, this::onConfigSaved);
        }
    }

    private void onConfigSaved(Boolean success) {
        if (success) {
            // Clearing the stored group makes applyConfig draw a fresh group for the new config. A
            // failed save applies nothing.
            UserPrefs.setStyleAbtestUseGroup("");
            applyLocalConfig();
        }
    }

    private void applyConfig(StyleABTest test) {
        // A missing or disabled config clears stylePath.
        if (test == null || !test.enable) {
            stylePath = "";
            return;
        }

        List<StyleABTest.Test> testList = test.tests;
        if (testList == null) {
            stylePath = "";
            return;
        }

        for (StyleABTest.Test abTest : testList) {
            if (abTest == null) {
                continue;
            }

            // A test is skipped when minAppVersion is at or above the installed version code, e.g.
            // minAppVersion 120 with version 120 is skipped and needs 119 or lower.
            if (abTest.minAppVersion >= DeviceUtils.getVersionCode()) {
                continue;
            }

            List<StyleABTest.Group> groupList = abTest.groups;
            if (groupList == null || groupList.isEmpty()) {
                continue;
            }

            String useGroupName = UserPrefs.getStyleAbtestUseGroup();
            // A test that is not enabled but names applyGroup forces that group and stores it for
            // later runs.
            if (!abTest.enable && !TextUtils.isEmpty(abTest.applyGroup)) {
                useGroupName = abTest.applyGroup;
                UserPrefs.setStyleAbtestUseGroup(useGroupName);
            }

            // needRandom marks a freshly drawn group, so its target file is downloaded again even
            // if it exists.
            boolean needRandom = false;
            if (TextUtils.isEmpty(useGroupName)) {
                // pick a group at random, weighted by group.weight
                int sum = 0;
                needRandom = true;
                // Only non-null groups with a positive weight can be drawn.
                List<StyleABTest.Group> matched = new ArrayList<>();
                for (StyleABTest.Group group : abTest.groups) {
                    if (group != null && group.weight > 0) {
                        matched.add(group);
                        sum += group.weight;
                    }
                }
                // The draw subtracts weights in order until v reaches zero or below. E.g. with
                // weights 2 and 3, v=2 gives 2-2=0 and picks the first group, while v=4 gives
                // 4-2=2, then 2-3=-1, and picks the second.
                int v = RandomUtils.randomInt(1, sum);
                for (StyleABTest.Group group : matched) {
                    v -= group.weight;
                    if (v <= 0) {
                        UserPrefs.setStyleAbtestUseGroup(group.groupId);
                        break;
                    }
                }
            }

            // Read back from prefs so a stored name and a newly drawn name are handled alike; if
            // nothing is stored, the test is skipped.
            useGroupName = UserPrefs.getStyleAbtestUseGroup();
            if (TextUtils.isEmpty(useGroupName)) {
                continue;
            }

            Log.e("StyleABTestHelper", "asyncRefreshUseStyle: useGroupName:" + useGroupName);
            for (StyleABTest.Group group : abTest.groups) {
                if (group == null) {
                    continue;
                }

                if (useGroupName.equals(group.groupId)) {
                    // group.target is resolved under filesDir locally and under the remote config
                    // folder for download.
                    String useStylePath = AppContext.context.getFilesDir() + File.separator + group.target;

                    File useStyleFile = new File(useStylePath);
                    // An existing file is reused only for a group kept from before. It ends
                    // applyConfig at once and resets the config repository so styles reload.
                    if (useStyleFile.exists() && !needRandom) {
                        stylePath = useStylePath;
                        ConfigManager.getInstance().resetRepository();
                        Log.e("StyleABTestHelper", "asyncRefreshUseStyle: " + group.target);
                        return;
                    }
                    String assetStylePath = "config" + File.separator + group.target;
                    assetStylePath = AssetPaths.getUrl(assetStylePath);
                    // The URL is also the download key; on success stylePath is set and the
                    // repository reset, which can happen after applyConfig has returned.
                    DownloadManager.getInstance().download(assetStylePath, assetStylePath, useStylePath, (key, downloadedBytes, totalBytes, status) -> {
                        if (status == DownloadStatus.SUCCESS) {
                            stylePath = useStylePath;
                            ConfigManager.getInstance().resetRepository();
                            Log.e("StyleABTestHelper", "asyncRefreshUseStyle: " + group.target);
                        }
                    });
                }
            }
        }
        // Reached whenever no existing file was reused; a download started above can still set
        // stylePath afterwards.
        stylePath = "";
    }

    public void saveConfigAsync(StyleABTest test, Consumer<Boolean> callback) {
        ThreadUtils.runBackground(() -> saveConfigToFile(test, callback));
    }

    private static void saveConfigToFile(StyleABTest test, Consumer callback) {
        String configPath = AppContext.context.getFilesDir() + File.separator + "config" + "/dispatch_abtest.json";
        String json = JsonUtils.toJson(test);
        // Passes true only when serialization produced JSON and the file write succeeded.
        callback.accept(json != null && FileUtils.writeStringToFile(json, configPath));
    }

    public void refresh() {
        // All work starts on a background thread, beginning with the remote fetch.
        ThreadUtils.runBackground(StyleABTestHelper.this::fetchRemoteConfig);
    }
}
