package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.content.Context;

import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.utils.ThreadUtils;

/**
 * Runs a screen action after the current UI work: posted to the main thread, and dropped when the
 * activity has gone away meanwhile. runAfterMvDownload first fetches the video (MV) pack
 * unless it is there.
 */
public class ActionRunner {
    public static void run(Context context, Runnable action) {
        ThreadUtils.postDelayed(() -> {
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }
            action.run();
        }, 0);
    }

    public static void runAction(Context context, Runnable action) {
        run(context, action);
    }

    public static void runAfterMvDownload(Context context, Runnable action) {
        AIFeatureManager.getInstance().downloadVideoMode(() -> run(context, action));
    }
}
