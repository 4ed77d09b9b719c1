package refundtasks;

import com.prilaren.feedback.RefundFormActivity;

import refundapi.RefundError;

/**
 * Submits the refund form off the UI thread: the evidence and order-details pictures (kept in the
 * form's picture folder since they were picked) go with the request in the order added; a picture
 * that is gone fails the submit.
 */
public class SubmitRunnable implements Runnable {
    public final RefundFormActivity activity;

    public SubmitRunnable(RefundFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.otherPicUrls.clear();
        activity.dealPicUrls.clear();
        for (String path : activity.evidencePaths.values()) {
            if (!new java.io.File(path).exists()) {
                RefundFormActivity.clearCacheAndNotify(activity, RefundError.ParameterConstructError);
                return;
            }
            activity.otherPicUrls.add(path);
        }
        for (String path : activity.detailsPaths.values()) {
            if (!new java.io.File(path).exists()) {
                RefundFormActivity.clearCacheAndNotify(activity, RefundError.ParameterConstructError);
                return;
            }
            activity.dealPicUrls.add(path);
        }
        activity.uploadDone = true;
        activity.submitRefund();
    }
}
