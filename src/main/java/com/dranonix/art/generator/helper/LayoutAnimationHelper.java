package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.view.View;

/**
 * Screen-level feedback: a short fade-and-settle of a screen's root after a job finished, and the
 * sign-in gate in front of an action started from a view.
 */
public class LayoutAnimationHelper {
    public static void animateIn(View root) {
        root.setAlpha(0.6f);
        root.setScaleX(0.98f);
        root.setScaleY(0.98f);
        root.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250L).start();
    }

    public static void play(View root) {
        animateIn(root);
    }

    /** Runs action when the user is signed in; otherwise the sign-in prompt shows. */
    public static void runWhenSignedIn(View view, Runnable action) {
        Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
        if (!AccountManager.getInstance().checkLoginOrPrompt(activity)) action.run();
    }
}
