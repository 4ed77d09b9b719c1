package com.dranonix.art.generator.activity.generativeArt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The first-entry guide has scrolled back: it goes, and the colour tip may show again. */
public class ScrollOutEndListener extends AnimatorListenerAdapter {
    private final GenerativeEditActivity activity;

    public ScrollOutEndListener(GenerativeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.binding.firstEnterGuide.setVisibility(View.GONE);
        activity.binding.addColorTip.setVisibility(View.VISIBLE);
    }
}
