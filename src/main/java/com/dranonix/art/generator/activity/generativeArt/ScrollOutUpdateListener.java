package com.dranonix.art.generator.activity.generativeArt;

import android.animation.ValueAnimator;

/** The first-entry guide's way back: the shader list scrolls with the animation. */
public class ScrollOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final GenerativeEditActivity activity;

    public ScrollOutUpdateListener(GenerativeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.binding.shaderListScroll.setScrollY((int) animation.getAnimatedValue());
    }
}
