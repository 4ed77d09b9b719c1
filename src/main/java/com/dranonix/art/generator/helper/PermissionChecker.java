package com.dranonix.art.generator.helper;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.activity.UseSpecificationsActivity;

/**
 * The check that runs before a creating feature opens: the user must first have agreed to the
 * usage rules. Without the agreement, the rules screen opens (its result, request 5111, lets the
 * activity run the action afterwards) and the action is deferred; with it, the action goes on
 * through retry, which asks for the permissions it needs and then runs it. The action re-enters its
 * caller, which checks again: that check lets it pass, so the caller goes on to its next step.
 */
public final class PermissionChecker {

    /**
     * The kind of action (its lambda or method reference) that retry is running, so that the caller
     * it re-enters passes its second check; an action of another kind, a next step that the running
     * one opens, is checked as usual.
     */
    private static Class<?> running;

    private PermissionChecker() {
    }

    /**
     * @param loading shows or hides the caller's loading dialog while the check waits
     * @param retry   runs the action behind the permission request
     * @return true when the action was deferred (to the agreement or the permission request);
     * false when this is the action re-entering its caller
     */
    public static boolean check(Activity activity, Consumer<Boolean> loading, Consumer<Runnable> retry,
                                Runnable action) {
        if (!UserPrefs.hasAgreedSpecification()) {
            loading.accept(false);
            UseSpecificationsActivity.launchForAgreement(activity);
            return true;
        }
        if (action.getClass() == running) {
            return false;
        }
        retry.accept(() -> {
            Class<?> outer = running;
            running = action.getClass();
            try {
                action.run();
            } finally {
                running = outer;
            }
        });
        return true;
    }
}
