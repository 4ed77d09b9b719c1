/*
 * Clips the layout and its children to a rounded rectangle by giving the view an outline provider
 * and turning on outline clipping.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to rounded corners.
 */
public class RelativeRoundLayout extends RelativeLayout {
    private static final float RADIUS_DP = 8f;

    public RelativeRoundLayout(Context context) {
        this(context, null);
    }

    public RelativeRoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeRoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is fixed at 8 dp and turned into pixels once here; at density 3 it is 24 px.
        final float radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline follows the view's current size each time it is asked for.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
