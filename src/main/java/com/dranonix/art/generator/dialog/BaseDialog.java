/*
 * Gives every dialog here a transparent, full-screen window in onCreate, so the layout supplies
 * the dim and the card. show() and dismiss() look up the owning activity through findActivity and
 * skip the call when that activity is going away; animateDismiss fades the window, then goes
 * through dismiss().
 */
package com.dranonix.art.generator.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Base of the app's full-screen dialogs: a transparent, title-less window whose layout draws its
 * own dimmed background and card. show() is skipped while the owning activity is finishing, and
 * the dismiss variants all end in dismiss().
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Transparent and MATCH_PARENT, so the layout covers the whole screen and draws its
            // own backdrop.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show() {
        Activity activity = findActivity(getContext());
        // A context with no activity behind it (findActivity gives null) is still shown.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Calling dismiss on a closed dialog does nothing; CensorDialog and CloseConfirmDialog
        // read isShowing beforehand to decide whether to run their callback.
        if (!super.isShowing()) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    /**
     * Fades the content out, then dismisses.
     */
    public void animateDismiss() {
        Window window = getWindow();
        View content = window == null ? null : window.getDecorView();
        if (!isShowing() || content == null) {
            dismiss();
            return;
        }
        content.animate().alpha(0f).setDuration(200).withEndAction(() -> {
            dismiss();
            // Alpha is restored after the dismiss, so the same dialog is opaque if shown again.
            content.setAlpha(1f);
        }).start();
    }

    public void dismissWithAnimation() {
        animateDismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, e.g. a theme wrapper around an activity yields that
        // activity; a chain that ends without an Activity yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
