/*
 * Lets the activity draw under a transparent status bar and keeps the bar's icons light.
 */
package com.dranonix.art.generator.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Full-screen pages drawn under a transparent status bar with light (white) icons. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void applyStatusBarStyle(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar would draw its own tint over the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN puts the content under the bar; LAYOUT_STABLE keeps the insets steady
        // while bars show or hide.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Clearing LIGHT_STATUS_BAR gives light icons, meant for dark content.
        decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
