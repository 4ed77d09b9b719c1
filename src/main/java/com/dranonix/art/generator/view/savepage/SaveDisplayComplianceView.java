package com.dranonix.art.generator.view.savepage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The compliance tag under a saved picture: the tag text of the given compliance type, hidden
 * when that type has none.
 */
public class SaveDisplayComplianceView extends FrameLayout {
    private final TextView textView;

    public SaveDisplayComplianceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setDisplayComplianceType(int complianceType) {
        String text = SavePagerHelper.getComplianceTagText(complianceType);
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
