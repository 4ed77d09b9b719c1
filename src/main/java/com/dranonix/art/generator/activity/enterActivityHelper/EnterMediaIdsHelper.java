package com.dranonix.art.generator.activity.enterActivityHelper;

import android.content.Context;

import com.dranonix.art.generator.activity.BaseDialogActivity;

/**
 * Opens loading for a set of demo project ids. start() does nothing unless the context is a
 * BaseDialogActivity and setDemoIds gave a non-null array.
 */
public class EnterMediaIdsHelper {
    private final Context context;
    private long[] demoIds;
    private boolean showAd;

    public EnterMediaIdsHelper(Context c) {
        context = c;
    }

    public void start() {
        if (!(context instanceof BaseDialogActivity)) return;
        if (demoIds != null) {
            new AiDreamLoadingEnterBuilder((BaseDialogActivity) context)
                    .setProjectIds(demoIds)
                    .setNeedShowAd(showAd)
                    .openLoading();
        }
    }

    public EnterMediaIdsHelper setDemoIds(long[] demoIds) {
        this.demoIds = demoIds;
        return this;
    }

    public EnterMediaIdsHelper setShowAd(boolean showAd) {
        this.showAd = showAd;
        return this;
    }
}
