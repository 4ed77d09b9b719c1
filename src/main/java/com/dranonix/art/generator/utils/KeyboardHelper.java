package com.dranonix.art.generator.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard: show or hide it for a view, and watch a window's root for it appearing or going
 * away. The keyboard counts as shown when it covers more than a sixth of the root's height.
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * keyboardHeight: part of the root the keyboard covers (0 when hidden); visibleHeight and
     * visibleBottom: the uncovered frame of the window; root: the watched view.
     */
    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(int keyboardHeight, int visibleHeight, int visibleBottom, boolean visible, View root);
    }

    /** Registration on an activity's decor view, reported once per change of visibility. */
    public static class KeyboardListener {
        public static KeyboardHelper register(Activity activity, OnKeyboardChangeListener listener) {
            return new KeyboardHelper(activity.getWindow().getDecorView(), listener);
        }
    }

    private final View root;
    private final OnKeyboardChangeListener listener;
    private boolean visible;

    public KeyboardHelper(View root, OnKeyboardChangeListener listener) {
        this.root = root;
        this.listener = listener;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int keyboardHeight = Math.max(0, root.getHeight() - frame.bottom);
        boolean nowVisible = keyboardHeight > root.getHeight() / 6;
        if (nowVisible == visible) return;
        visible = nowVisible;
        listener.onKeyboardChanged(nowVisible ? keyboardHeight : 0, frame.height(), frame.bottom, nowVisible, root);
    }

    public void unregister() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Hides the keyboard and drops the view's focus. */
    public static void clearFocus(View view) {
        hideKeyboard(view);
        if (view != null) view.clearFocus();
    }
}
