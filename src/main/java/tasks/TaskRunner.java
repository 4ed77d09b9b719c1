package tasks;

import android.os.Looper;
import android.os.MessageQueue;

/**
 * Runs a check each time the main thread goes idle, for as long as the check answers true
 * (App schedules its pending-work check here).
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    public static void schedule(MessageQueue.IdleHandler check) {
        Looper.getMainLooper().getQueue().addIdleHandler(check);
    }
}
