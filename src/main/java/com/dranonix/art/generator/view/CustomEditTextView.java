/*
 * Edit text that replaces its typeface, at construction, with a font read from the app's assets.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text in the app's regular font, like CustomRegularTextView.
 */
public class CustomEditTextView extends AppCompatEditText {
    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each new instance reads the font file again, and a missing asset makes createFromAsset
        // throw during inflation.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Rubik-Regular.ttf"));
    }
}
