/*
 * Request body for cancelling an image-to-text task; pf comes from its initializer, and the
 * constructor adds the task id, the account id and the VIP flag as 1 or 0.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.utils.DeviceUtils;

import app.billing.BillingManager;

public class Image2TextTaskCancelRequest {
    public String taskId;
    public String uid;
    public int vipType;
    public int pf = DeviceUtils.isTablet() ? 3 : 2;

    public Image2TextTaskCancelRequest(String taskId){
        this.taskId = taskId;
        this.uid = AccountManager.getInstance().getAccountId();
        this.vipType = BillingManager.isVip() ? 1 : 0;
    }
}
