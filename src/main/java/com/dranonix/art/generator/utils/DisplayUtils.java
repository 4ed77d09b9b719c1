/*
 * Converts between dp, sp and pixels using the app's display metrics, and caches screen size and
 * system bar heights in static fields. Zero in a cache means not yet read, so a lookup that gets 0
 * is retried on the next call. Once a value is non-zero it is never read again, so later rotation
 * or window changes are not reflected. Bar heights come from the framework dimension resources,
 * with reflection on the internal R class as a fallback.
 */
package com.dranonix.art.generator.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.context.AppContext;

import java.lang.reflect.Field;

public class DisplayUtils {
    private static int sScreenHeight;
    private static int sScreenWidth;
    private static int sStatusBarHeight;
    private static int sNavigationBarHeight;
    private static volatile Point sDisplaySize[] = new Point[2];

    /** The app's resources; the system's before the app context is set (same density). */
    private static Resources resources() {
        Context context = AppContext.context;
        return context != null ? context.getResources() : Resources.getSystem();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dpToPx(final float dpValue) {
        final float scale = resources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns an all-zero DisplayMetrics when the app context is not yet set, which the cached
     * getters treat as not read.
     */
    public static DisplayMetrics getWindowDisplayMetrics() {
        WindowManager wm = AppContext.context == null ? null : (WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) wm.getDefaultDisplay().getMetrics(dm);

        return dm;
    }

    /**
     * Returns 0 for a null context and does not touch the cache.
     */
    public static int getScreenWidth(final Context context) {
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    /**
     * Reports the size of the resource, whether or not a navigation bar is actually on screen.
     */
    public static int getNavigationBarHeight() {
        if (sNavigationBarHeight == 0) {
            int id = resources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                sNavigationBarHeight = resources().getDimensionPixelSize(id);
            } else {
                // Fall back to the hidden internal dimension resource
                try {
                    // The internal R field holds the resource id, which is then resolved through
                    // the app's resources.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("navigation_bar_height");
                    id = Integer.parseInt(field.get(obj).toString());
                    if (id > 0) {
                        sNavigationBarHeight = resources().getDimensionPixelSize(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return sNavigationBarHeight;
    }

    /**
     * For example, 100 px at density 2.75 is 36.36, which rounds to 36.
     */
    public static int pxToDp(final float pxValue) {
        final float scale = resources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenHeight() {
        if (sScreenHeight == 0) sScreenHeight = getWindowDisplayMetrics().heightPixels;
        return sScreenHeight;
    }

    public static int getScreenWidth() {
        if (sScreenWidth == 0) sScreenWidth = getWindowDisplayMetrics().widthPixels;
        return sScreenWidth;
    }

    /**
     * For example, 40sp at scaledDensity 3.3 is 132 + 0.5, which truncates to 132.
     */
    public static int spToPx(final float spValue) {
        // The factor is scaledDensity, which is the density multiplied by the font scale.
        final float fontScale = resources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Uses the same lookup and reflection fallback as getNavigationBarHeight.
     */
    public static int getStatusBarHeight() {
        if (sStatusBarHeight == 0) {
            int id = resources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) sStatusBarHeight = resources().getDimensionPixelSize(id);
            else {
                // Fall back to the hidden internal dimension resource
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    id = Integer.parseInt(field.get(obj).toString());
                    if (id > 0) sStatusBarHeight = resources().getDimensionPixelSize(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return sStatusBarHeight;
    }
    public static int dp2px(final float dpValue) {
        return dpToPx(dpValue);
    }

    /** Width cap of the centred tip dialogs: the screen less a 24dp margin each side, at most 360dp. */
    public static int getDialogMaxWidth() {
        // For example, 1080 px at density 2.75 gives min(1080 - 132, 990) = 948.
        return Math.min(getScreenWidth() - dpToPx(48f), dpToPx(360f));
    }

    /** Width of one of count equal cells across totalWidth, after marginDp is taken off. */
    public static int widthFor(final float marginDp, final int totalWidth, final int count) {
        // For example, totalWidth 1080 with 16dp (44 px) at density 2.75 and count 3 gives 1036 /
        // 3 = 345; the remainder is dropped, and a count of 0 throws ArithmeticException.
        return (totalWidth - dpToPx(marginDp)) / count;
    }
}
