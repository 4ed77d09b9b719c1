package com.dranonix.art.generator.view.savepage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The compliance tag under a saved picture: the tag text of the given compliance type, hidden
 * when that type has none; bgImageView shows the picture's blurred bottom strip behind the text.
 */
public class SaveDisplayComplianceView extends FrameLayout {
    private final TextView textView;
    public final ImageView bgImageView;

    public SaveDisplayComplianceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgImageView = new ImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(bgImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setDisplayComplianceType(int complianceType) {
        String text = SavePagerHelper.Companion.getComplianceTagText(complianceType);
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
