package com.dranonix.art.generator.activity;

import android.os.CountDownTimer;

/**
 * The dream loading screen's clock: every tick the task moves on a stage while it waits (sent,
 * queued, processing; the result itself comes with the polling events) and the shown wait shrinks
 * by the tick.
 */
public class LoadingCountDownTimer extends CountDownTimer {
    private final AIDreamLoading2Activity activity;
    private final long interval;

    public LoadingCountDownTimer(AIDreamLoading2Activity activity, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.activity = activity;
        this.interval = interval;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing() || activity.isDestroyed() || activity.stage >= 3) {
            return;
        }
        if (activity.stage < 2) {
            activity.stage++;
        }
        activity.waitSeconds = Math.max(0, activity.waitSeconds - (int) (interval / 1000));
        activity.refreshViews();
    }

    @Override
    public void onFinish() {
    }
}
