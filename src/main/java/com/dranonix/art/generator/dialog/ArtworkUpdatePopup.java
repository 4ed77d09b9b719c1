package com.dranonix.art.generator.dialog;

import android.app.Activity;

import com.dranonix.art.generator.dialog.artworkUpdate.ArtworkUpdateDialog;
import com.lxj.xpopup.XPopup;

/**
 * Opens the "new templates" popup on the page of the given template. When it pops up by itself
 * (on launch) a tap outside does not close it; the user closes it with its button.
 */
public final class ArtworkUpdatePopup {
    private ArtworkUpdatePopup() {
    }

    public static void show(Activity activity, boolean onLaunch, String templateKey) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(!onLaunch)
                .asCustom(new ArtworkUpdateDialog(activity, templateKey))
                .show();
    }
}
