package com.dranonix.art.generator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.context.AppContext;

/**
 * What the app needs to know about the device: form factor, cores and ABI, region, store, build.
 * The region comes from the SIM country, then the network country, then the locale's country.
 */
public class DeviceUtils {
    /** This is the international (Google Play) build; the domestic build sets it true. */
    private static final boolean DOMESTIC_BUILD = false;
    private static final String PLAY_STORE = "com.android.vending";
    private static final String HUAWEI_STORE = "com.huawei.appmarket";
    private static final List<String> ASIA = Arrays.asList("CN", "HK", "TW", "MO", "JP", "KR", "SG",
            "MY", "TH", "VN", "PH", "ID", "IN", "PK", "BD", "LK", "MM", "KH", "LA", "NP", "MN");
    private static final String PREFS = "device_utils";
    private static final String KEY_MODEL_VERSION = "model_version_code";

    private static Context context() {
        return AppContext.context;
    }

    public static boolean isTablet() {
        return context().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** On-device models (cutout, segmentation, AI camera) need a 64-bit ABI and at least 4 cores. */
    public static boolean isDeviceSupported() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 && getCpuCoreCount() >= 4;
    }

    public static boolean isSupported() {
        return isDeviceSupported();
    }

    public static boolean isCutoutSupported() {
        return isDeviceSupported();
    }

    public static boolean isAiCameraSupported() {
        return isDeviceSupported();
    }

    /**
     * True once after each app update: the copied model files and native libraries of an older
     * version are then reset. The version is recorded at the first call.
     */
    public static boolean needsModelReset() {
        long version = getVersionCode();
        SharedPreferences sp = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long stored = sp.getLong(KEY_MODEL_VERSION, -1L);
        if (stored == version) return false;
        sp.edit().putLong(KEY_MODEL_VERSION, version).apply();
        return stored != -1L;
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.getLongVersionCode();
    }

    /** Whole days since the app was first installed. */
    public static int getInstalledDays() {
        PackageInfo info = packageInfo();
        if (info == null || info.firstInstallTime <= 0) return 0;
        return (int) ((System.currentTimeMillis() - info.firstInstallTime) / (24L * 60 * 60 * 1000));
    }

    public static boolean isDebugBuild() {
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isHwDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Package of the app store that rating and update links open. */
    public static String getStorePackage() {
        return isHwDevice() && !isPlayStoreInstalled() ? HUAWEI_STORE : PLAY_STORE;
    }

    public static String getStoreName() {
        return getStorePackage();
    }

    private static boolean isPlayStoreInstalled() {
        try {
            context().getPackageManager().getPackageInfo(PLAY_STORE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isConnected(context());
    }

    public static boolean isDomestic() {
        return DOMESTIC_BUILD;
    }

    public static boolean isChineseVersion() {
        return DOMESTIC_BUILD;
    }

    /** Upper-case ISO country of the device: SIM, network, then locale. */
    public static String getCountry() {
        String cc = CountryCodeUtils.getSimCountryIso();
        if (TextUtils.isEmpty(cc)) cc = CountryCodeUtils.getNetworkCountryIso();
        if (TextUtils.isEmpty(cc)) cc = Locale.getDefault().getCountry();
        return cc == null ? "" : cc.toUpperCase(Locale.US);
    }

    public static boolean isChinaDevice() {
        return "CN".equals(getCountry());
    }

    public static boolean isCnRegion() {
        return isChinaDevice();
    }

    /** Greater China outside the mainland (HK, MO, TW), where some templates are held back. */
    public static boolean isRegionRestricted() {
        String cc = getCountry();
        return "HK".equals(cc) || "MO".equals(cc) || "TW".equals(cc);
    }

    public static boolean isAsiaRegion() {
        return ASIA.contains(getCountry());
    }

    /** The UI language is Chinese. */
    public static boolean isChinese() {
        Configuration config = context().getResources().getConfiguration();
        return "zh".equals(config.getLocales().get(0).getLanguage());
    }
}
