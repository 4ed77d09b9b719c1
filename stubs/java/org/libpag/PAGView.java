/*
 * Plays by timing each lap with postDelayed over the composition's duration, in milliseconds,
 * until repeatCount laps are done.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libpag's PAGView (a native renderer, not usable on a desktop JVM): draws nothing,
 * but plays on the clock, so listeners hear start, repeat and end as they would.
 */
public class PAGView extends View {
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private int repeatCount = 1;
    private int played;
    private boolean playing;
    private final Runnable lap = this::onLap;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    // the getters let the app's Kotlin set composition and repeatCount as properties
    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        stop();
        this.composition = composition;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /** 0 or less: repeat for ever. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (playing || composition == null) return;
        playing = true;
        played = 0;
        for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationStart(this);
        postDelayed(lap, composition.duration() / 1000);
    }

    private void onLap() {
        played++;
        // Update fires once per lap here, while libpag calls it for each rendered frame.
        for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationUpdate(this);
        if (repeatCount > 0 && played >= repeatCount) {
            playing = false;
            for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationEnd(this);
        } else {
            for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationRepeat(this);
            postDelayed(lap, composition.duration() / 1000);
        }
    }

    public void pause() {
        removeCallbacks(lap);
        playing = false;
    }

    public void stop() {
        if (!playing) return;
        pause();
        for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationCancel(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
