package com.dranonix.art.generator.vm.controlmode;

import preference.PreferenceHelper;

/**
 * Counts per control type (8 face, 9 style): trials used by non-VIP users, and uses by everyone.
 */
public class ControlModeManager {

    private static final String KEY_TRIAL = "control_mode_trial_used_";
    private static final String KEY_USAGE = "control_mode_usage_";

    public static void consumeTrial(int type) {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.putInt(KEY_TRIAL + type, prefs.getInteger(KEY_TRIAL + type, 0) + 1);
    }

    public static void recordUsage(int type) {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.putInt(KEY_USAGE + type, prefs.getInteger(KEY_USAGE + type, 0) + 1);
    }
}
