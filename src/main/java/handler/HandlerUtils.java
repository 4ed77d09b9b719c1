package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread posting for the base activities: postDelayed queues a task, cancelPending drops
 * every task queued here that has not run yet.
 */
public final class HandlerUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }
}
