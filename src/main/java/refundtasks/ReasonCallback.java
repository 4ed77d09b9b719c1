package refundtasks;

import com.prilaren.feedback.RefundFormActivity;
import com.prilaren.feedback.http.response.WechatRefundReasonResponse;

/**
 * The reasons the refund host lists replace the form's default reasons.
 */
public class ReasonCallback {
    public final RefundFormActivity activity;

    public ReasonCallback(RefundFormActivity activity) {
        this.activity = activity;
    }

    public void onReasons(WechatRefundReasonResponse response) {
        activity.runIfAlive(new ReasonLoadTask(activity, response));
    }
}
