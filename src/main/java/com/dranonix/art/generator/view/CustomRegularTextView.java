/*
 * Applies the Rubik Regular font from assets to the text view each time it is constructed.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomRegularTextView extends AppCompatTextView {

    public CustomRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/Rubik-Regular.ttf");
        setTypeface(typeface);
    }

}
