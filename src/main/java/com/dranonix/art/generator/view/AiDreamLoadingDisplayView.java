package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayDeque;

/**
 * The picture area of the AI dream loading page: the source image while the task runs, then the
 * stage images that arrive (added items), each shown in turn for a moment. When the last queued
 * item has been shown, the callback is told once. Taken off the window (its page closed), the view
 * stops there and tells nothing.
 */
public class AiDreamLoadingDisplayView extends FrameLayout {
    /** A stage image: its stage type and file path. */
    public static class Item {
        public final int type;
        public final String path;

        public Item(int type, String path) {
            this.type = type;
            this.path = path;
        }
    }

    public interface CallBack {
        void onShowFinished();
    }

    private static final long ITEM_SHOW_MS = 1000L;

    private final ImageView imageView;
    private final ArrayDeque<Item> queue = new ArrayDeque<>();
    private CallBack callBack;
    private boolean showing;
    private final Runnable showNextItem = this::showNext;

    public AiDreamLoadingDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the source image, fitted into the area whatever the result's aspect type (ratioType);
     * fadeIn lets the picture appear gradually.
     */
    public void setImage(String path, int ratioType, boolean fadeIn) {
        if (fadeIn) {
            imageView.setAlpha(0f);
            imageView.animate().alpha(1f).setDuration(300L).start();
        }
        Glide.with(this).load(path).into(imageView);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void addItem(Item item) {
        queue.add(item);
        if (!showing) {
            showNext();
        }
    }

    private void showNext() {
        Item item = queue.poll();
        if (item == null) {
            showing = false;
            if (callBack != null) {
                callBack.onShowFinished();
            }
            return;
        }
        showing = true;
        Glide.with(this).load(item.path).into(imageView);
        postDelayed(showNextItem, ITEM_SHOW_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showNextItem);
        super.onDetachedFromWindow();
    }
}
