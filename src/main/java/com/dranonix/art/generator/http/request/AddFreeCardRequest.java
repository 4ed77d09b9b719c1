/*
 * Builds the request bodies that ask for free cards to be added, with one static factory per
 * reason. Each factory starts from a fresh instance whose uid, VIP flag and default behaviour ub
 * are filled in by field initializers. It then overwrites ub with one of the USER_BEHAVIOR_*
 * strings and fills only the id fields that reason needs, so the remaining id fields stay null.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.helper.AccountManager;

import java.util.List;

public class AddFreeCardRequest {

    /**
     * Private, so instances come only from the factories below, which keeps each ub value paired
     * with the id field that goes with it.
     */
    private AddFreeCardRequest() {
    }

    /**
     * Read once per instance at construction, so uid and vt reflect the account and VIP state at
     * the moment a factory runs.
     */
    public String uid = AccountManager.getInstance().getOrCreateAccountUuid();
    //是否是VIP
    public int vt = BillingManager3.INSTANCE.isVip();
    //自增类型 ad--广告 vip--充值 other--其他
    public String ub = AddFreeCardRequest.USER_BEHAVIOR_OTHER;
    public String taskId;
    public String surveyId;
    public String sku;
    public List<GPPurchaseFrontendInfo> gpReceipt;
    public String wxOrderId;

    public static AddFreeCardRequest createAddFreeCardRequestForTaskTimeout(String taskId){
        AddFreeCardRequest request = new AddFreeCardRequest();
        request.ub = USER_BEHAVIOR_TASK_TIMEOUT;
        request.taskId = taskId;
        return request;
    }

    /**
     * Sets no id field, so only the behaviour string tells this request apart from the others.
     */
    public static AddFreeCardRequest createAddFreeCardRequestForUpdateCreditsUser(){
        AddFreeCardRequest request = new AddFreeCardRequest();
        request.ub = USER_BEHAVIOR_UPGRADE_POINTS;
        return request;
    }

    public static AddFreeCardRequest createAddFreeCardRequestForTaskImgDetect(String taskId){
        AddFreeCardRequest request = new AddFreeCardRequest();
        request.ub = USER_BEHAVIOR_IMG_DETECT;
        request.taskId = taskId;
        return request;
    }

    public static AddFreeCardRequest createAddFreeCardRequestForTaskOtherBehavior(String taskId){
        AddFreeCardRequest request = new AddFreeCardRequest();
        request.ub = USER_BEHAVIOR_OTHER;
        request.taskId = taskId;
        return request;
    }

    public static AddFreeCardRequest createAddFreeCardRequestForSurvey(String surveyId){
        AddFreeCardRequest request = new AddFreeCardRequest();
        request.ub = USER_BEHAVIOR_SURVEY;
        request.surveyId = surveyId;
        return request;
    }

    /**
     * The receipt list is stored by reference, not copied, so later changes the caller makes to
     * that list show up in this request.
     */
    public static AddFreeCardRequest createAddFreeCardRequestForVip(String sku, List<GPPurchaseFrontendInfo> gpReceipt){
        AddFreeCardRequest request = new AddFreeCardRequest();
        request.ub = USER_BEHAVIOR_VIP;
        request.sku = sku;
        request.gpReceipt = gpReceipt;
        return request;
    }

    /**
     * Shares USER_BEHAVIOR_VIP with the purchase-receipt factory above; the two are told apart by
     * whether wxOrderId or gpReceipt is set.
     */
    public static AddFreeCardRequest createAddFreeCardRequestForWxOrder(String sku, String wxOrderId){
        AddFreeCardRequest request = new AddFreeCardRequest();
        request.ub = USER_BEHAVIOR_VIP;
        request.sku = sku;
        request.wxOrderId = wxOrderId;
        return request;
    }

    /**
     * The wire values that the factories put in ub; for example, the task-timeout factory sends
     * "task_timeout".
     */
    public static String USER_BEHAVIOR_AD = "ad";
    public static String USER_BEHAVIOR_VIP = "vip";
    public static String USER_BEHAVIOR_OTHER = "other";
    public static String USER_BEHAVIOR_TASK_TIMEOUT = "task_timeout";
    public static String USER_BEHAVIOR_SURVEY = "survey";

    public static String USER_BEHAVIOR_UPGRADE_POINTS = "upgrade_points";
    public static String USER_BEHAVIOR_IMG_DETECT = "img_detect";

    @Override
    public String toString() {
        return "AddFreeCardRequest{" +
            "uid='" + uid + '\'' +
            ", vt=" + vt +
            ", ub='" + ub + '\'' +
            ", taskId='" + taskId + '\'' +
            ", sku='" + sku + '\'' +
            ", gpReceipt=" + gpReceipt +
            ", wxOrderId='" + wxOrderId + '\'' +
            '}';
    }
}
