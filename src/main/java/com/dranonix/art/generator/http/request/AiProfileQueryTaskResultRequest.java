/*
 * Request body for polling AI-profile task results; the constructor captures the account id and
 * the VIP flag (1 or 0) at creation, alongside the given taskIds string.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.helper.AccountManager;

import app.billing.BillingManager;

public class AiProfileQueryTaskResultRequest {
    public String taskIds;
    public String uid;
    public int vipType;

    public AiProfileQueryTaskResultRequest(String taskIds){
        this.taskIds=taskIds;
        this.uid=AccountManager.getInstance().getAccountId();
        this.vipType= BillingManager.isVip() ? 1 : 0;
    }
}
