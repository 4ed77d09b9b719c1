package com.prilaren.wxpay.billing.event;

/** Stand-in for the WeChat login module's result event (outside host): 0 = signed in. */
public class WxLoginEvent {
    public int resultCode;

    public WxLoginEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
