package perf;

import android.app.ActivityManager;
import android.content.Context;

import app.context.AppContext;

/**
 * How capable the device is, for the start-up statistics and the debug menu: a tier from its
 * memory (1 below 2 GB, 2 below 4 GB, 3 below 6 GB, 4 from 6 GB; -1 when unknown) and a score from
 * its processor cores.
 */
public final class DevicePerformance {

    private static final long GB = 1024L * 1024 * 1024;

    private DevicePerformance() {
    }

    /** Total memory in bytes, 0 when unknown. */
    private static long totalMemory() {
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static int getTier() {
        long mem = totalMemory();
        if (mem <= 0) return -1;
        if (mem < 2 * GB) return 1;
        if (mem < 4 * GB) return 2;
        if (mem < 6 * GB) return 3;
        return 4;
    }

    /** The number of processor cores, as a float. */
    public static float getScore() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int getRank() {
        return getTier();
    }

    /** Total memory in MB. */
    public static long getMemory() {
        return totalMemory() / (1024 * 1024);
    }
}
