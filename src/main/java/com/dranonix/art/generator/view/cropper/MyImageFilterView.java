/*
 * An ImageFilterView that catches and logs errors thrown while drawing, and that shows no image
 * rather than a null or recycled bitmap.
 */
package com.dranonix.art.generator.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public class MyImageFilterView extends ImageFilterView {
    public MyImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any Throwable from the parent's drawing, errors included, is caught and logged with its
        // message, so a failed draw does not leave onDraw.
        try {
            super.onDraw(canvas);
        }catch (Throwable e){
            Log.e("MyImageView", "onDraw: 发生了绘制throw"+e.getMessage());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // if the bitmap is recycled, we need to set null
        if (bm == null || bm.isRecycled()) {
            super.setImageBitmap(null);
        } else {
            super.setImageBitmap(bm);
        }
    }
}
