/*
 * Request body for cancelling several generation tasks at once. The pf initializer runs first,
 * then the constructor stores the taskIds string and reads the account id and the VIP flag as 1 or
 * 0.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.utils.DeviceUtils;

import app.billing.BillingManager;

public class CancelBatchDreamRequest {
    public String taskIds;
    public int pf = DeviceUtils.isTablet() ? 3 : 2;;
    public String uuid;
    public int vipType;

    public CancelBatchDreamRequest(String taskIds){
        this.taskIds=taskIds;
        this.uuid= AccountManager.getInstance().getAccountId();
        this.vipType= BillingManager.isVip() ? 1 : 0;
    }
}
