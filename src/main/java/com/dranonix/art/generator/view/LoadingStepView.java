/*
 * Draws four dots spaced evenly along the view and colours each one by whether its index has been
 * reached; setStep stores the current index and redraws.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The dream loading screen's steps (sent, queued, processing, done): the steps reached are lit. */
public class LoadingStepView extends View {
    private static final int STEPS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The field starts at 0, so the first dot is lit before any setStep call; a negative step
     * lights none, and 3 or more lights all four.
     */
    private int step;

    public LoadingStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStep(int step) {
        this.step = step;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius fits both the height and a quarter of each step's slot: for 400x40 it is
        // min(20, 25) = 20.
        float radius = Math.min(getHeight() / 2f, getWidth() / (STEPS * 4f));
        for (int i = 0; i < STEPS; i++) {
            paint.setColor(i <= step ? 0xFFA685F8 : 0xFF475467);
            // Each dot is centred in its quarter of the width, at 1/8, 3/8, 5/8 and 7/8 of the
            // view.
            canvas.drawCircle(getWidth() * (i + 0.5f) / STEPS, getHeight() / 2f, radius, paint);
        }
    }
}
