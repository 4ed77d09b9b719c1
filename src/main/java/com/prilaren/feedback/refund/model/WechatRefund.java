package com.prilaren.feedback.refund.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A refund request as the form keeps it for a draft: reason, details, order number and amount,
 * the WeChat id, and the paths of the evidence and order-details pictures in the order added.
 */
public class WechatRefund {
    public String refundReason;
    public String refundReasonDetail;
    public String wxorderNum;
    public float wxorderMoney;
    public String wxid;
    public List<String> otherPics = new ArrayList<>();
    public List<String> dealPics = new ArrayList<>();
}
