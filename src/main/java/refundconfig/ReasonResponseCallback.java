package refundconfig;

import com.dranonix.art.generator.utils.JsonUtils;
import com.prilaren.feedback.http.response.WechatRefundReasonResponse;

import refundapi.RefundApi;
import refundapi.RefundError;
import refundtasks.ReasonCallback;

/**
 * The refund host's answer to the reason list request: a list with reasons goes to the form; a
 * failure or an empty list leaves the form's default reasons.
 */
public class ReasonResponseCallback implements RefundApi.Callback {
    public final AppConfig config;
    public final ReasonCallback callback;

    public ReasonResponseCallback(AppConfig config, ReasonCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        WechatRefundReasonResponse response = JsonUtils.fromJson(result, WechatRefundReasonResponse.class);
        if (response != null && response.reasons != null && !response.reasons.isEmpty()) {
            callback.onReasons(response);
        }
    }

    @Override
    public void onFailure(RefundError error, String message) {
    }
}
