/*
 * Request body for consuming cards. The constructor reads the account uuid, VIP type and cached
 * purchase history, and sceneIdList stays null until the caller sets it.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;

import java.util.List;

public class ConsumeCardRequest {

    public int[] sceneIdList;
    public String uid;
    public  int vt;

    public List<GPPurchaseFrontendInfo> gpd;

    public ConsumeCardRequest(){
        uid= AccountManager.getInstance().getOrCreateAccountUuid();
        vt=BillingManager3.INSTANCE.isVip();
        gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();
    }

}
