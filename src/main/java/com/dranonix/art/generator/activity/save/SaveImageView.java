package com.dranonix.art.generator.activity.save;

import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;

/**
 * The image area of a result page: imageContainView holds the result view (plain or
 * before/after), imageView a still image over it. Non-VIP results carry the app watermark in the
 * corner of the visible image part; a double tap asks for full screen (callback).
 */
public class SaveImageView extends FrameLayout {
    public final FrameLayout rootContainer;
    public final FrameLayout imageContainView;
    public final ImageView imageView;
    private final TextView watermark;
    private Runnable callback;
    private long lastTap;

    public SaveImageView(Context context) {
        this(context, 0, false);
    }

    public SaveImageView(Context context, int watermarkType, boolean complianceTip) {
        super(context);
        rootContainer = new FrameLayout(context);
        imageContainView = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(GONE);
        watermark = new TextView(context);
        watermark.setText(R.string.app_name);
        watermark.setTextColor(0xB3FFFFFF);
        watermark.setTextSize(11f);
        watermark.setVisibility(watermarkType != 0 ? VISIBLE : GONE);
        rootContainer.addView(imageContainView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootContainer.addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams markParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        markParams.setMargins(0, 0, 12, complianceTip ? 48 : 12);
        rootContainer.addView(watermark, markParams);
        addView(rootContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * The part of the container the image covers (container-normalized); the watermark keeps to
     * the image's lower right corner.
     */
    public void setViewport(RectF viewportInImage) {
        if (getWidth() == 0 || viewportInImage.width() == 0f) {
            return;
        }
        float right = Math.min(1f, (1f - viewportInImage.left) / viewportInImage.width());
        watermark.setTranslationX(-(1f - right) * getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            long now = ev.getEventTime();
            if (now - lastTap < 300 && callback != null) {
                callback.run();
            }
            lastTap = now;
        }
        return false;
    }
}
