package com.prilaren.feedback.http.response;

import java.util.List;

/**
 * The refund host's list of refund reasons, one per entry of the form's reason menu.
 */
public class WechatRefundReasonResponse {
    public List<WechatRefundReasonConfig> reasons;

    public static class WechatRefundReasonConfig {
        public String reason;

        public WechatRefundReasonConfig() {
        }

        public WechatRefundReasonConfig(String reason) {
            this.reason = reason;
        }
    }
}
