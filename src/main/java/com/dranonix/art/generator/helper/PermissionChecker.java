package com.dranonix.art.generator.helper;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.activity.UseSpecificationsActivity;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.utils.ThreadUtils;

/**
 * The check before a creating action (upload, generate). In order:
 * <ol>
 * <li>the account's service state is refreshed from the server (loading shown meanwhile); when
 * the service is stopped the stop dialog shows and the action does not run;</li>
 * <li>until the usage rules were agreed, the rules page opens for agreement (request 5111; the
 * activity runs the action when it comes back agreed);</li>
 * <li>otherwise the activity asks for the media permissions and runs the action.</li>
 * </ol>
 * Returns true: the action never runs inside the call, the caller stops here.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean check(Activity activity, Consumer<Boolean> loading,
                                Consumer<Runnable> requestPermissions, Runnable action) {
        loading.accept(true);
        StopServiceManager.getInstance().queryIllegalStateAsync(new StopServiceManager.QueryCallback() {
            @Override
            public void onSuccess() {
                ThreadUtils.runOnUiThread(() -> proceed(activity, loading, requestPermissions, action));
            }

            @Override
            public void onFailure(ResponseBase error) {
                // Offline or not logged in: the last known state decides.
                ThreadUtils.runOnUiThread(() -> proceed(activity, loading, requestPermissions, action));
            }
        });
        return true;
    }

    private static void proceed(Activity activity, Consumer<Boolean> loading,
                                Consumer<Runnable> requestPermissions, Runnable action) {
        loading.accept(false);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            StopServiceManager.getInstance().showStopServiceDialog(activity);
            return;
        }
        if (!UserPrefs.hasAgreedSpecification()) {
            UseSpecificationsActivity.launchForAgreement(activity);
            return;
        }
        requestPermissions.accept(action);
    }
}
