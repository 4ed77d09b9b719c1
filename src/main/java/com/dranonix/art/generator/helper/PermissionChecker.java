package com.dranonix.art.generator.helper;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.activity.UseSpecificationsActivity;

/**
 * The check that runs before a creating feature opens: the user must first have agreed to the
 * usage rules. Without the agreement, the rules screen opens (its result, request 5111, lets the
 * activity run the action afterwards) and the action is deferred; with it, the action goes on
 * through retry, which asks for the permissions it needs and then runs it.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    /**
     * @param loading shows or hides the caller's loading dialog while the check waits
     * @param retry   runs the action behind the permission request
     * @return true when the action was deferred until the user has agreed
     */
    public static boolean check(Activity activity, Consumer<Boolean> loading, Consumer<Runnable> retry,
                                Runnable action) {
        if (!UserPrefs.hasAgreedSpecification()) {
            loading.accept(false);
            UseSpecificationsActivity.launchForAgreement(activity);
            return true;
        }
        retry.accept(action);
        return false;
    }
}
