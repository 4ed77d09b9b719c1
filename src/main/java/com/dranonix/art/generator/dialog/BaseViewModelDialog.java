package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centre popup whose subclasses read the host's view models. Subclasses set up in onInit, which
 * runs once the content view exists; isDetached tells late callbacks that the popup is gone.
 */
public abstract class BaseViewModelDialog extends CenterPopupView {
    private boolean detached;

    public BaseViewModelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        detached = false;
        onInit();
    }

    protected void onInit() {
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }

    public boolean isDetached() {
        return detached;
    }
}
