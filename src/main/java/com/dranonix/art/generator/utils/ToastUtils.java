package com.dranonix.art.generator.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dranonix.unidream.ai.drawing.R;

import app.context.AppContext;

/**
 * Short messages for the user. Plain toasts go through the application context and may be called
 * from any thread (they are posted to the main thread); the view variants show the message over
 * the given view's position.
 */
public class ToastUtils {
    private static final String TAG = "ToastUtils";

    private static Context context() {
        return AppContext.context;
    }

    public static void show(CharSequence text, int duration) {
        if (text == null || context() == null) return;
        ThreadUtils.runOnUiThread(() -> Toast.makeText(context(), text, duration).show());
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(context().getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    /** Shows the message over the anchor view: horizontally centred, at the view's middle. */
    public static void showInView(View anchor, CharSequence text, boolean longDuration) {
        if (anchor == null || text == null) return;
        ThreadUtils.runOnUiThread(() -> {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            Toast toast = Toast.makeText(anchor.getContext(), text,
                    longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, loc[1] + anchor.getHeight() / 2);
            toast.show();
        });
    }

    public static void showInView(View anchor, CharSequence text) {
        showInView(anchor, text, false);
    }

    public static void showTip(View anchor, CharSequence text, boolean longDuration) {
        showInView(anchor, text, longDuration);
    }

    public static void showTip(View anchor, CharSequence text) {
        showInView(anchor, text, false);
    }

    public static void showBubble(View anchor, CharSequence text, boolean longDuration) {
        showInView(anchor, text, longDuration);
    }

    public static void showAt(View anchor, CharSequence text) {
        showInView(anchor, text, false);
    }

    public static void showIn(View anchor, CharSequence text) {
        showInView(anchor, text, false);
    }

    public static void showOnView(View anchor, CharSequence text) {
        showInView(anchor, text, false);
    }

    public static void showSnackbar(View anchor, CharSequence text) {
        showInView(anchor, text, false);
    }

    public static void showMessage(View anchor, CharSequence text) {
        showInView(anchor, text, false);
    }

    /** The rewarded ad could not be shown. */
    public static void showAdUnavailable() {
        show(R.string.core_toast_ad_unavailable);
    }

    /** A function that this build does not offer was chosen (the name is only logged). */
    public static void showFuncTip(String func) {
        Log.i(TAG, "unavailable function: " + func);
        show(R.string.core_toast_func_unavailable);
    }

    /** Developer messages: logged always, shown only in a debuggable build. */
    public static void showDebugToast(CharSequence text) {
        Log.d(TAG, String.valueOf(text));
        Context c = context();
        if (c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) show(text);
    }
}
