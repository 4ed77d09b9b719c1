package nativelib;

import android.os.Build;
import android.util.Log;

import java.io.File;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which build of the native libraries the device takes: "v8" (arm64-v8a, any 64-bit ABI) or "v7"
 * (32-bit); the libraries of the asset packs that carry them are loaded from where they were
 * installed.
 */
public final class VersionSwitch {
    public static final List<String> soPackNamesV8 = Arrays.asList("z_base_v8", "z_vnn_v8");
    public static final List<String> soPackNamesV7 = Arrays.asList("z_base_v7", "z_vnn_v7");
    private static final Map<String, String> soPaths = new HashMap<>();

    private VersionSwitch() {
    }

    public static boolean isV8() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** Loads the .so files of a pack's folder once; a library that does not load is skipped. */
    public static synchronized void registerSoPath(String packName, String path) {
        if (path.equals(soPaths.put(packName, path))) return;
        File[] files = new File(path).listFiles((dir, name) -> name.endsWith(".so"));
        if (files == null) return;
        for (File so : files) {
            try {
                System.load(so.getAbsolutePath());
            } catch (UnsatisfiedLinkError e) {
                Log.w("VersionSwitch", "cannot load " + so, e);
            }
        }
    }
}
