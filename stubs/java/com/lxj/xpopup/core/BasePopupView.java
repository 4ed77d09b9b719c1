/*
 * The popup options navigationBarColor, hasNavigationBar and autoOpenSoftInput are stored but
 * never read by this class, so the popup neither tints the navigation bar nor opens the soft
 * keyboard as XPopup does.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Stand-in for XPopup's BasePopupView (library not served here). The popup is a full-screen
 * window of its own over the activity's windows, its dialogs' too (as the library's popup dialog):
 * a dim background that may close it, with the layout of getImplLayoutId() on top. onCreate runs once, before the first show. As in XPopup, the
 * popup is a LifecycleOwner: created at onCreate, resumed while shown, destroyed at onDestroy.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    private static final int DEFAULT_SHADOW = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    protected final FrameLayout contentContainer;
    private View implView;
    private boolean created;
    private boolean showing;
    private boolean dismissed;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public BasePopupView(Context context) {
        super(context);
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        addView(contentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, contentGravity()));
        setOnClickListener(v -> {
            if (popupInfo == null || !Boolean.FALSE.equals(popupInfo.dismissOnTouchOutside)) dismiss();
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return keyCode == KeyEvent.KEYCODE_BACK;
            if (popupInfo == null || !Boolean.FALSE.equals(popupInfo.dismissOnBackPressed)) dismiss();
            return true;
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** 0 = no limit. */
    protected int getMaxWidth() {
        return popupInfo != null ? popupInfo.maxWidth : 0;
    }

    protected int getMaxHeight() {
        return popupInfo != null ? popupInfo.maxHeight : 0;
    }

    protected int contentGravity() {
        return Gravity.CENTER;
    }

    public int getAnimationDuration() {
        return 300;
    }

    /** Inflates the layout into the content frame once. */
    protected void initPopupContent() {
        if (implView != null) return;
        int id = getImplLayoutId();
        if (id != 0) {
            implView = LayoutInflater.from(getContext()).inflate(id, contentContainer, false);
            contentContainer.addView(implView);
        }
    }

    public View getPopupImplView() {
        return implView;
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // shown from a worker thread: attach on the main thread, as the library does
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        Activity activity = getActivity();
        if (showing || activity == null || activity.isFinishing()) return this;
        initPopupContent();
        int max = getMaxWidth();
        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
        if (max > 0 && lp.width == LayoutParams.WRAP_CONTENT) lp.width = max;
        if (getMaxHeight() > 0 && lp.height == LayoutParams.WRAP_CONTENT) lp.height = getMaxHeight();
        contentContainer.setLayoutParams(lp);
        PopupInfo info = popupInfo != null ? popupInfo : new PopupInfo();
        setBackgroundColor(Boolean.FALSE.equals(info.hasShadowBg) ? Color.TRANSPARENT
                : info.shadowBgColor != 0 ? info.shadowBgColor : DEFAULT_SHADOW);
        activity.getWindowManager().addView(this, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT));
        showing = true;
        dismissed = false;
        if (!created) {
            created = true;
            onCreate();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        requestFocus();
        doShowAnimation();
        onShow();
        return this;
    }

    /**
     * The window is removed at once, with no closing animation, whereas XPopup animates the
     * content out before removing the popup.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        dismissed = true;
        // added but maybe not yet attached (dismissed within show): the window goes all the same
        if (getParent() != null) getActivity().getWindowManager().removeViewImmediate(this);
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        onDismiss();
        if (popupInfo != null && popupInfo.destroyOnDismiss) {
            onDestroy();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return dismissed;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    /**
     * Every popup only fades in here, whatever its kind; in XPopup each kind of popup has its own
     * animator and scales or slides in.
     */
    protected void doShowAnimation() {
        contentContainer.setAlpha(0f);
        contentContainer.animate().alpha(1f).setDuration(getAnimationDuration()).start();
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }
}
