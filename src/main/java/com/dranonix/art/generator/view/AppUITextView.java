package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the colour picker's hex keypad and the sticker shop lists.
 */
public class AppUITextView extends AppCompatTextView {
    public AppUITextView(Context context) {
        super(context);
    }

    public AppUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
