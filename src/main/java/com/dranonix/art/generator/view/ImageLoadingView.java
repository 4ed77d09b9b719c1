/*
 * An image view that starts its loading animation as soon as it is built. It shows a drawable read
 * from its XML attributes, or add_icon_loading when none is given.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.dranonix.unidream.ai.drawing.R;


public class ImageLoadingView extends AppCompatImageView {
    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ImageLoadingView);
        // Index 0 is the first attribute of the ImageLoadingView styleable; recycle must follow
        // reading it so the TypedArray is returned.
        int resId = obtainStyledAttributes.getResourceId(0, R.drawable.add_icon_loading);
        obtainStyledAttributes.recycle();
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.loading);
        // A linear interpolator keeps the animation rate constant instead of easing at the start
        // and end.
        loadAnimation.setInterpolator(new LinearInterpolator());
        setBackgroundColor(0);
        setImageResource(resId);
        startAnimation(loadAnimation);
    }
}
