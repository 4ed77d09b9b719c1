/*
 * Request body for polling clothes segmentation task states. uid and vipType are captured when the
 * object is built, and vipType is 1 for a VIP and 0 otherwise.
 */
package com.dranonix.art.generator.http.request;

import nj.AppUser;

import app.billing.BillingManager;

public class QueryClothesSegStateRequest {

    public String uid = AppUser.Holder.instance.getUid();

    public int vipType = BillingManager.isVip() ? 1 : 0;

    public int platform = 2;

    /**
     * The empty default is always replaced by the constructor argument, which may itself be null.
     */
    public String taskIds = "";

    public QueryClothesSegStateRequest(String taskIds) {
        this.taskIds = taskIds;
    }
}
