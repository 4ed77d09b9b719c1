/*
 * Cycles a single-line TextView through the adapter's texts every three seconds. setAdapter shows
 * item 0 at once. The next runnable advances mCurrentPosition modulo the count and then reposts
 * itself. It runs only between attach, which schedules it, and detach, which removes it.
 */
package com.dranonix.art.generator.view.textBanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One line of text that turns to the adapter's next item every few seconds while the view is
 * attached. getmCurrentPosition() is the item shown.
 */
public class TextBanner extends FrameLayout {
    /** The texts the banner cycles through. */
    public abstract static class Adapter {
        public abstract int getCount();

        public abstract CharSequence getText(int position);
    }

    private static final long INTERVAL_MS = 3000L;

    private final TextView textView;
    private Adapter adapter;
    private int mCurrentPosition;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                // The position wraps around, so with 3 items position 2 goes to 0. A missing or
                // empty adapter skips the change but still reposts, so the timer keeps running
                // until detach.
                show((mCurrentPosition + 1) % adapter.getCount());
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public TextBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        show(0);
    }

    public int getmCurrentPosition() {
        return mCurrentPosition;
    }

    private void show(int position) {
        mCurrentPosition = position;
        // A position past the count, as with an empty adapter, clears the text instead of asking
        // the adapter.
        textView.setText(adapter != null && position < adapter.getCount() ? adapter.getText(position) : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach schedules one run, and the removal on detach keeps a re-attach from stacking
        // a second timer.
        postDelayed(next, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
