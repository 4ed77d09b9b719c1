/*
 * Wraps an inflated before/after picture view with a handle that the user drags sideways. The
 * constructor inflates the layout, finds the picture view and the handle, builds the binding and
 * attaches the touch listener, or throws if either view is missing. setBitmaps gives the pair to
 * the picture view and centres its divider. Dragging the handle moves it and passes the handle's
 * centre x to the picture view. clear drops the pair, and recycleBitmaps frees both bitmaps.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;


import com.dranonix.art.generator.utils.DisplayUtils;

import app.ui.binding.BeforeAfterImagePreviewBinding;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public class BeforeAfterImagePreviewView extends RelativeLayout {
    /**
     * This is the handle's width in pixels, used to centre it on the divider and to clamp its
     * travel.
     */
    public static final int handleSize = DisplayUtils.dpToPx(18.0F);
    public float touchStartX, handleStartX;
    public BeforeAfterImagePreviewBinding binding;

    public BeforeAfterImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_before_after_image_preview, this, false);
        addView(rootView);
        // missingId follows the lookup being tried, so the exception names the first view that was
        // not found.
        int missingId = R.id.bf_image;
        BeforeAfterBitmapView bfImage = (BeforeAfterBitmapView) ViewBindings.findChildViewById(rootView, R.id.bf_image);
        if (bfImage != null) {
            missingId = com.dranonix.unidream.ai.drawing.R.id.split_action_bar;
            FrameLayout handle = (FrameLayout) ViewBindings.findChildViewById(rootView, com.dranonix.unidream.ai.drawing.R.id.split_action_bar);
            if (handle != null) {
                binding = new BeforeAfterImagePreviewBinding((RelativeLayout) rootView, bfImage, handle);
                handle.setOnTouchListener(touchListener);
                return;
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setBitmaps(Bitmap outOriginal, Bitmap outOptimised) {
        BeforeAfterBitmapView bfImage = binding.bfImage;
        // outOriginal becomes the after bitmap and outOptimised the before bitmap.
        bfImage.afterBitmap = outOriginal;
        bfImage.beforeBitmap = outOptimised;
        // If the second bitmap is not valid, the divider keeps its old position and only a redraw
        // is asked for.
        if (!BitmapUtils.isValid(outOptimised)) {
            bfImage.invalidate();
            return;
        }
        int viewWidth = bfImage.getWidth();
        // The width is 0 before layout, and then the divider is left as it was.
        if (viewWidth != 0)
            bfImage.dividerX = viewWidth / 2f;
        bfImage.invalidate();
    }

    /**
     * Drops the pair without recycling it, so a reused view shows nothing until its next pair.
     */
    public void clear() {
        BeforeAfterBitmapView bfImage = binding.bfImage;
        bfImage.afterBitmap = null;
        bfImage.beforeBitmap = null;
        bfImage.invalidate();
    }

    public void recycleBitmaps() {
        BeforeAfterBitmapView bfImage = binding.bfImage;
        // Both bitmaps are recycled, but the picture view still holds references to them.
        BitmapUtils.recycle(bfImage.afterBitmap);
        BitmapUtils.recycle(bfImage.beforeBitmap);
    }

    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the handle itself moves, which would
                    // shift any x measured inside it.
                    touchStartX = event.getRawX();
                    handleStartX = view.getX();
                    // Stops a scrolling parent from taking over the drag; the lock is released on
                    // up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;

                case MotionEvent.ACTION_MOVE:
                    float newX = event.getRawX() - touchStartX + handleStartX;
                    // Clamps the handle so its centre stays within 0..width. With a 54 px handle
                    // in a 1000 px view, x ranges from -27 to 973.
                    float limitX = Math.max(-handleSize / 2f, Math.min(newX, getWidth() - handleSize / 2f));

                    view.setX(limitX);
                    binding.bfImage.setCurrentX(handleSize / 2f + limitX);
                    break;
            }
            return true;
        }
    };
}
