package com.dranonix.art.generator.helper;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.activity.UseSpecificationsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The check that runs before a creating feature opens: the user must first have agreed to the
 * usage rules. Without the agreement, the rules screen opens (its result, request 5111, lets the
 * activity run the action afterwards) and the action is deferred; with it, the action goes on
 * through retry, which asks for the permissions it needs and then runs it. The action re-enters its
 * caller, which checks again: that check lets it pass, so the caller goes on to its next step.
 */
public final class PermissionChecker {

    /**
     * The kinds of action (their lambdas or method references) that retry is running, innermost
     * last, so that a caller that one of them re-enters passes its second check; an action of
     * another kind, a next step that a running one opens, is checked as usual.
     */
    private static final List<Class<?>> running = new ArrayList<>();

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
        if (running.contains(action.getClass())) {
            return false;
        }
        retry.accept(() -> {
            running.add(action.getClass());
            try {
                action.run();
            } finally {
                running.remove(running.size() - 1);
            }
        });
        return true;
    }
}
