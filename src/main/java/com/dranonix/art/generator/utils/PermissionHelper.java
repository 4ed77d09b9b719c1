/*
 * Requests runtime permissions for media, camera and phone state, choosing the media set by SDK
 * level, and shows dialogs around those requests. An instance holds the request code, one tip
 * dialog and three callbacks that callers set before requesting. requestPermissions runs
 * onAlreadyGranted when everything is already granted; otherwise it starts the system request and
 * may show a tip. The activity must pass its result to onRequestPermissionsResult, which records
 * denials in UserPrefs, runs onGranted or onDenied and closes the tip. Static helpers check
 * permission state and open a dialog that leads to app settings.
 */
package com.dranonix.art.generator.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dranonix.art.generator.dialog.PermissionDialog;
import com.dranonix.art.generator.dialog.TipDialog;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    /**
     * Used on API 33; API 34 adds the user-selected permission, and lower levels use the legacy
     * storage pair.
     */
    public static final String[] MEDIA_PERMISSIONS_33 = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    public static final String[] MEDIA_PERMISSIONS_34 = new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    public static final String[] LEGACY_STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed to the system request; the activity's result for this code should be forwarded to
     * onRequestPermissionsResult.
     */
    private int requestCode = 1;
    private TipDialog permissionDialog;
    /**
     * The callbacks default to no-ops; setters must get non-null runnables, since most paths run
     * them without a null check.
     */
    private Runnable onGranted = () -> {
    };
    private Runnable onDenied = () -> {
    };
    private Runnable onAlreadyGranted = () -> {
    };

    public static void showPermissionDialog(Activity activity, boolean isCamera) {
        showPermissionDialogWithCallbacks(activity, isCamera, null, null);
    }

    /**
     * The width is min(320dp, 90% of the screen), e.g. 880 vs 972 px at 1080 px and density 2.75,
     * and the height is capped at 80% of the screen. Positive opens this app's system settings
     * page and then runs onSettings; negative runs onCancel.
     */
    public static void showPermissionDialogWithCallbacks(Activity activity, boolean isCamera, @Nullable Runnable onCancel, @Nullable Runnable onSettings) {
        int width = (int) Math.min(DisplayUtils.dpToPx(320.0f), (float) (DisplayUtils.getScreenWidth() * 0.9f));
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int maxHeight = (int) ((float) (DisplayUtils.getScreenHeight() * 0.8f));
        String msg = String.format(activity.getString(isCamera ? R.string.open_premission_camera_messga : R.string.open_premission_media_messga), activity.getString(R.string.app_name));
        new PermissionDialog(activity).setSize(width, height).setHeight(maxHeight).setCancelable(true).setMessage(msg).setTitle(activity.getString(R.string.open_premission_media_title)).setPositiveText(activity.getString(R.string.open_premission_setting)).setNegativeText(activity.getString(R.string.open_premission_cancel)).setGravity(Gravity.CENTER).setCallback(new PermissionDialog.Callback() {
            @Override
            public void onPositive() {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);

                if (onSettings != null) onSettings.run();
            }

            @Override
            public void onNegative() {
                if (onCancel != null) onCancel.run();
            }
        }).show();
    }

    /**
     * Types 1 to 4 choose a tip variant and any other value keeps the default text; any earlier
     * tip is dismissed, so only one shows at a time.
     */
    private void showTipDialog(Activity activity, int type) {
        String title = activity.getString(R.string.media_permission_tip);
        String message = String.format(
            activity.getString(R.string.media_permission_message),
            activity.getString(R.string.app_name)
        );

        if (type == 1) {
            title = activity.getString(R.string.media_permission_tip2);
            message = String.format(
                activity.getString(R.string.media_permission_message2),
                activity.getString(R.string.app_name)
            );
        } else if (type == 2) {
            title = activity.getString(R.string.media_permission_tip3);
            message = String.format(
                activity.getString(R.string.media_permission_message3),
                activity.getString(R.string.app_name)
            );
        } else if (type == 3) {
            title = activity.getString(R.string.media_permission_tip4);
            message = String.format(
                activity.getString(R.string.media_permission_message4),
                activity.getString(R.string.app_name)
            );
        } else if (type == 4) {
            title = activity.getString(R.string.media_permission_tip5);
            message = String.format(
                activity.getString(R.string.media_permission_message5),
                activity.getString(R.string.app_name)
            );
        }

        if (permissionDialog != null) {
            if (permissionDialog.isShowing()) permissionDialog.dismiss();
            permissionDialog = null;
        }

        permissionDialog = new TipDialog(activity).setTitle(title).setMessage(message);
        permissionDialog.show();
    }

    private void requestCameraAndMediaPermissions(Activity activity) {
        requestPermissions(activity, getCameraAndMediaPermissions());
    }

    private void requestPermissions(Activity activity, String... permissions) {
        // The summed check results stay 0 only when every permission is granted
        int deniedCount = 0;
        for (String perm : permissions) {
            int state = ContextCompat.checkSelfPermission(activity, perm);
            deniedCount += state;
            ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        // Tip dialogs appear only when at least one permission is missing, and are shown after the
        // system request has started.
        if (deniedCount == 0) {
            onAlreadyGranted.run();
            return;
        }
        // The system dialog is requested first and the tip is then layered over it.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        showRationaleIfNeeded(activity, deniedCount, permissions);
    }

    private void requestPhoneStatePermission(Activity activity) {
        requestPermissions(activity, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * From API 33 on, no request is made; onAlreadyGranted runs at once.
     */
    private void requestMediaPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (onAlreadyGranted != null) onAlreadyGranted.run();
            return;
        } else {
            requestPermissions(activity, getMediaPermissionsForSdk());
        }
    }

    /**
     * On API 34 and up only the user-selected permission decides; below that every permission in
     * the SDK's set must be granted.
     */
    public static boolean hasMediaPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
        } else {
            for (String p : getMediaPermissionsForSdk()) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        }
    }

    /**
     * Below API 33 the media set comes first, e.g. API 30 gives READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE, CAMERA; from 33 on only CAMERA.
     */
    public static String[] getCameraAndMediaPermissions() {
        List<String> perms = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            perms.addAll(Arrays.asList(getMediaPermissionsForSdk()));
        }
        perms.add(Manifest.permission.CAMERA);
        String[] out = new String[perms.size()];
        perms.toArray(out);
        return out;
    }

    public static String[] getMediaPermissionsForSdk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return MEDIA_PERMISSIONS_34;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) return MEDIA_PERMISSIONS_33;
        return LEGACY_STORAGE_PERMISSIONS;
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The first matching branch decides the tip: phone state gives type 1, a denied camera type 2
     * or 3, storage or images the default type 0, notifications type 4. Tips appear only in debug
     * builds. UserPrefs holds earlier denials, so a permission already denied whose rationale flag
     * is now false gets no tip.
     */
    private void showRationaleIfNeeded(Activity activity, int denied, String... perms) {
        boolean shouldShow = false;
        int tipType = 0;
        if (Arrays.asList(perms).contains(Manifest.permission.READ_PHONE_STATE)) {
            shouldShow = !UserPrefs.getUserPermissions().contains(Manifest.permission.READ_PHONE_STATE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
            tipType = 1;
        } else if (Arrays.asList(perms).contains(Manifest.permission.CAMERA) && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            if (UserPrefs.getUserPermissions().contains(Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                shouldShow = false;
                tipType = 2;
            } else if (denied != -1 && needsStorageRationale(perms)) {
                shouldShow = true;
                tipType = 3;
            } else {
                shouldShow = true;
                tipType = 2;
            }
        } else if (Arrays.asList(perms).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!UserPrefs.getUserPermissions().contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                shouldShow = true;
            }
        } else if (Arrays.asList(perms).contains(Manifest.permission.READ_MEDIA_IMAGES)) {
            if (!UserPrefs.getUserPermissions().contains(Manifest.permission.READ_MEDIA_IMAGES) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES)) {
                shouldShow = true;
            }
        } else if (Arrays.asList(perms).contains(Manifest.permission.POST_NOTIFICATIONS)) {
            shouldShow = !UserPrefs.getUserPermissions().contains(Manifest.permission.POST_NOTIFICATIONS) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS);
            tipType = 4;
        }
        if (DeviceUtils.isDebugBuild() && shouldShow) showTipDialog(activity, tipType);
    }

    /**
     * True only on API 34 and up when images or video is not fully granted while user-selected
     * access is, meaning the user granted partial access; otherwise false, never null.
     */
    public static Boolean isVisualUserSelectedOnly(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int deniedSum = 0;
            for (String perm : MEDIA_PERMISSIONS_33) deniedSum += ContextCompat.checkSelfPermission(context, perm);
            if (deniedSum != 0 && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    /**
     * On API 33 and up, READ_MEDIA_IMAGES also counts; below, only WRITE_EXTERNAL_STORAGE does.
     */
    private boolean needsStorageRationale(String... perms) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return Arrays.asList(perms).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || Arrays.asList(perms).contains(Manifest.permission.READ_MEDIA_IMAGES);
        return Arrays.asList(perms).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void showMediaPermissionDialog(Activity activity) {
        showPermissionDialog(activity, false);
    }

    /**
     * 0 requests media, 1 phone state, 2 and 4 camera plus media; any other value, such as 3, does
     * nothing.
     */
    public void requestPermissionsByType(Activity activity, int type) {
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 4) requestCameraAndMediaPermissions(activity);
                } else {
                    requestCameraAndMediaPermissions(activity);
                }
            } else {
                requestPhoneStatePermission(activity);
            }
        } else {
            requestMediaPermissions(activity);
        }
    }

    /**
     * Requests the SDK's media set below API 34 or when user-selected access is missing; otherwise
     * runs onAlreadyGranted.
     */
    public void requestVisualMediaPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(activity, getMediaPermissionsForSdk());
            return;
        }
        if (onAlreadyGranted != null) onAlreadyGranted.run();
    }

    /**
     * A dialog that is no longer showing keeps its reference until showTipDialog replaces it.
     */
    public void dismissTipDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * perms and results are parallel by index; e.g. results [0, -1] records perms[1] in UserPrefs
     * and runs onDenied. Empty results, as from a cancelled request, also run onDenied.
     */
    public void onRequestPermissionsResult(String[] perms, int[] results) {
        boolean allGranted = true;
        int idx = 0;
        for (int result : results) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
            if (result == PackageManager.PERMISSION_DENIED && idx < perms.length) UserPrefs.addUserPermission(perms[idx]);
            ++idx;
        }
        if (results.length > 0 && allGranted) onGranted.run(); else onDenied.run();
        dismissTipDialog();
    }

    /**
     * On API 34 and up, with openSettingsFirst set, a denied READ_MEDIA_IMAGES with no rationale
     * opens app settings and runs onAlreadyGranted instead of making a request.
     */
    public void requestMediaPermissionsWithSettings(Activity activity, boolean openSettingsFirst) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int status = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            if (openSettingsFirst && status == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                onAlreadyGranted.run();
                return;
            }
        }
        requestPermissions(activity, getMediaPermissionsForSdk());
    }

    public void setOnDenied(Runnable onDenied) {
        this.onDenied = onDenied;
    }

    public void setOnGranted(Runnable onGranted) {
        this.onGranted = onGranted;
    }

    public void setOnAlreadyGranted(Runnable onAlreadyGranted) {
        this.onAlreadyGranted = onAlreadyGranted;
    }
}
