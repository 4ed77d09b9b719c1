/*
 * A text view that, when constructed, passes itself to TextViewUtil.applyDefaultGradient to set up
 * its text styling.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dranonix.art.generator.utils.TextViewUtil;

public class GradientColorTextView extends AppCompatTextView {
    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TextViewUtil.applyDefaultGradient(this);
    }
}
