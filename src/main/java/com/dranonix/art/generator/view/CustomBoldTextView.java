/*
 * A TextView that loads the Rubik SemiBold font from assets on each construction and also turns on
 * the paint's fake-bold flag, so the text is drawn heavier than the font alone.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomBoldTextView extends AppCompatTextView {

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/Rubik-SemiBold.ttf");
        setTypeface(typeface);
        getPaint().setFakeBoldText(true);
    }
}
