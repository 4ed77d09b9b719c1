/*
 * Request body that cancels one style-pipeline task; uid comes from getOrCreateAccountUuid at
 * construction, and crossRegion starts as false.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.helper.AccountManager;

import app.billing.BillingManager;

public class CancelDreamComfyUIRequest {

    public String taskId;
    public String uid=AccountManager.getInstance().getOrCreateAccountUuid();
    public  int vt;
    public boolean crossRegion=false;

    /**
     * The single id passed as taskIds is stored in taskId.
     */
    public CancelDreamComfyUIRequest(String taskIds){
        this.taskId=taskIds;
        this.vt= BillingManager.isVip() ? 1 : 0;
    }
}
