package refundtasks;

import com.prilaren.feedback.RefundFormActivity;
import com.prilaren.feedback.SubmitCallback;
import com.prilaren.feedback.SubmitErrorTask;

import refundapi.RefundError;

/**
 * After the refund form's cache is cleared for a failed submit: the failure's message, as a submit
 * that the host refused shows it.
 */
public class CacheClearTask implements Runnable {
    public final RefundFormActivity activity;
    public final RefundError error;

    public CacheClearTask(RefundFormActivity activity, RefundError error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        new SubmitErrorTask(new SubmitCallback(activity), error).run();
    }
}
