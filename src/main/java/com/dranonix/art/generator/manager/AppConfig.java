package com.dranonix.art.generator.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.dranonix.art.generator.dialog.ProvisionalNoticeDialog;
import com.dranonix.art.generator.helper.DetectModelHelper;

import java.nio.charset.StandardCharsets;

/**
 * App-wide switches and the gates a feature passes before it opens. The server the app talks to
 * is the setting in ServerSetting; isOnline / isPreDeploy only name the environment (the debug
 * menu cycles them). A gate refuses while the account is banned from the AI features (the ban
 * dialog shows instead).
 */
public class AppConfig {
    public static boolean DEBUG = false;
    public static boolean isOnline = true;
    public static boolean isPreDeploy = false;
    public static boolean isTestServer = false;
    public static boolean debugPlainPrompt = false;
    public static boolean debugFreeConsume = false;
    public static boolean isNewTextAddMode = false;
    public static boolean forceIllegalResult = false;
    public static int expandFailCount = 0;

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** online -> test -> pre-deploy -> online. */
    public static void switchEnvironment() {
        if (isOnline && !isPreDeploy) {
            isOnline = false;
            isTestServer = true;
        } else if (!isOnline) {
            isOnline = true;
            isPreDeploy = true;
            isTestServer = false;
        } else {
            isPreDeploy = false;
        }
    }

    private boolean available(Context context) {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            StopServiceManager.getInstance().showStopServiceDialog(context);
            return false;
        }
        return true;
    }

    public boolean isAiDreamAvailable(Context context) {
        return available(context);
    }

    public boolean isAiRemoveAvailable(Context context) {
        return available(context);
    }

    public boolean isAiHairDyeAvailable(Context context) {
        return available(context);
    }

    public boolean isAiHairStyleAvailable(Context context) {
        return available(context);
    }

    public boolean checkCanCreate(Context context) {
        return available(context);
    }

    public boolean canEnter(Context context) {
        return available(context);
    }

    public boolean canEnterAiRemove(Context context) {
        return available(context);
    }

    public boolean canEnterAiProfile(Context context) {
        return available(context);
    }

    public boolean checkAiProfile(Context context) {
        return available(context);
    }

    public boolean checkAiExpand(Context context) {
        return available(context);
    }

    public boolean checkAiHairEnabled(Context context) {
        return available(context);
    }

    /** AI hair needs the face model on the device. */
    public boolean checkAiHairReady(Context context) {
        return DetectModelHelper.getInstance().isMnn8facReady();
    }

    public boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isReportEnabled() {
        return true;
    }

    /** The provisional-service notice of the notice board, shown when there is one (else null). */
    public ProvisionalNoticeDialog showProvisionalNotice(Activity activity) {
        return ConfigManager3.getInstance().showProvisionalNotice(activity);
    }

    /**
     * Hides the key in the picture: its UTF-8 bytes, length first, one bit per pixel in the lowest
     * bit of blue, row by row. The source is recycled when asked and a copy was made.
     */
    public Bitmap applyImplicitWaterMark(Bitmap source, String key, boolean recycleSource) {
        if (source == null || key == null || key.isEmpty()) {
            return source;
        }
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        int bits = (bytes.length + 1) * 8;
        int width = source.getWidth();
        if (bits > width * source.getHeight() || bytes.length > 255) {
            return source;
        }
        Bitmap marked = source.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 0; i < bits; i++) {
            int value = i < 8 ? bytes.length : bytes[i / 8 - 1] & 0xff;
            int bit = (value >> (7 - i % 8)) & 1;
            int x = i % width;
            int y = i / width;
            marked.setPixel(x, y, (marked.getPixel(x, y) & ~1) | bit);
        }
        if (recycleSource && marked != source) {
            source.recycle();
        }
        return marked;
    }
}
