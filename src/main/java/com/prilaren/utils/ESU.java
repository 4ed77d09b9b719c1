package com.prilaren.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Whether the device's CPU architecture is unsupported: {@link #enabled} is true when the device
 * runs none of the ABIs the app's native code is built for (SplashActivity then tells the user
 * and closes).
 */
public final class ESU {

    private static final List<String> SUPPORTED_ABIS =
            Arrays.asList("arm64-v8a", "armeabi-v7a", "x86_64", "x86");

    public static final ESU INSTANCE = new ESU();

    public final boolean enabled;

    private ESU() {
        boolean supported = false;
        for (String abi : Build.SUPPORTED_ABIS) {
            if (SUPPORTED_ABIS.contains(abi)) {
                supported = true;
                break;
            }
        }
        enabled = !supported;
    }
}
