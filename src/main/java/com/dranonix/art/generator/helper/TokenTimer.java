/*
 * Runs a timeout action on its own HandlerThread unless it is cancelled first. Only the most
 * recent schedule is tracked, by a token the caller chooses.
 */
package com.dranonix.art.generator.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TokenTimer {
    private final Handler handler;
    private HandlerThread workerThread;
    private long token;
    private Runnable timeoutAction;

    private static final int MSG_WATCHDOG = 1;

    public TokenTimer(String threadName) {
        workerThread = new HandlerThread(threadName);
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_WATCHDOG) {
                    if (timeoutAction != null) timeoutAction.run();
                }
            }
        };
    }

    /**
     * Only the latest token can cancel: after schedule(..., 6), cancel(5) leaves the pending
     * timeout in place and cancel(6) removes it.
     */
    public void cancel(long token) {
        if (this.token == token) {
            handler.removeMessages(MSG_WATCHDOG);
        }
    }

    /**
     * Rescheduling drops any pending timeout before posting a new one after timeout milliseconds.
     * action then runs synchronously on the caller's thread, and timeoutAction later runs on the
     * worker thread.
     */
    public void schedule(
            @Nullable Runnable action, Runnable timeoutAction, long timeout, long token) {
        this.token = token;
        this.timeoutAction = timeoutAction;
        handler.removeMessages(MSG_WATCHDOG);
        handler.sendEmptyMessageDelayed(MSG_WATCHDOG, timeout);

        if (action != null) action.run();
    }
}
