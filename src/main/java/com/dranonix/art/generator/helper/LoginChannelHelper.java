package com.dranonix.art.generator.helper;

import preference.PreferenceHelper;

/** Which sign-in channels (e.g. "wechat") are offered; kept in the settings. */
public class LoginChannelHelper {
    private static final String KEY_PREFIX = "login_channel_enabled_";

    public static boolean isEnabled(String channel) {
        return PreferenceHelper.getInstance().getBoolean(KEY_PREFIX + channel);
    }

    public static void setEnabled(String channel, boolean enabled) {
        PreferenceHelper.getInstance().putBoolean(KEY_PREFIX + channel, enabled);
    }
}
