package com.dranonix.art.generator.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/** Small layout and animation steps of the create screens. */
public class CreateScreenUtils {

    /** A spinner animation: linear, repeated until cleared. */
    public static void setInfiniteRepeat(Animation animation) {
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
    }

    /** The width of one of count cells across the screen less marginDp, e.g. (1080 - 40dp) / 2. */
    public static int splitWidth(float marginDp, int screenWidth, int count) {
        return (screenWidth - DisplayUtils.dpToPx(marginDp)) / count;
    }
}
