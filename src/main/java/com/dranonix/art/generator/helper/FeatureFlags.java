package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.manager.ConfigManager3;

/** Switches of the remote config (config/remote_config.json) for single features. */
public class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    /** The template popup's button reads "watch" for templates the user may already use. */
    public static boolean showWatchButton() {
        return ConfigManager3.getInstance().isWatchButtonEnabled();
    }

    /** After the app comes back, the last template is opened again on the main page. */
    public boolean isMainRecreateEnabled() {
        return ConfigManager3.getInstance().isMainRecreateEnabled();
    }

    /** The same on the search page. */
    public boolean isSearchRecreateEnabled() {
        return ConfigManager3.getInstance().isSearchRecreateEnabled();
    }
}
