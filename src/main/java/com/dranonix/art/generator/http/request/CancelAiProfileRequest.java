/*
 * Request body that cancels an AI-profile task; field initializers supply the account id and VIP
 * type, and they run before the constructor stores the task id.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.helper.AccountManager;

/**
 * 取消智能头像 任务
 */
public class CancelAiProfileRequest {
    /**
     * 用户ID
     */
    public String uid = AccountManager.getInstance().getAccountId();

    /**
     * VIP 类型
     */
    public int vipType = BillingManager3.INSTANCE.isVip();

    /**
     * 任务ID
     */
    public String taskId;

    public CancelAiProfileRequest(String taskId) {
        this.taskId = taskId;
    }
}
