package devicecheck;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the app runs on an abnormal device (an emulator or a rooted phone), which the
 * start-up statistics report.
 */
public final class DeviceChecker {

    private static final DeviceChecker INSTANCE = new DeviceChecker();

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    private DeviceChecker() {
    }

    public static DeviceChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAbnormal() {
        return isEmulator() || isRooted();
    }

    private boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu");
    }

    private boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
