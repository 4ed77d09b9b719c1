/*
 * Request body for querying AI-profile cards, filled entirely by field initializers at
 * construction: platform (3 on tablets, 2 otherwise), the VIP flag as 1 or 0, a date string from
 * AppConstants, the account id and the cached purchase history. A new instance must be built to
 * pick up changed state.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;
import com.dranonix.art.generator.utils.AppConstants;
import com.dranonix.art.generator.utils.DeviceUtils;

import java.util.List;

import app.billing.BillingManager;

public class AiProfileQueryCardRequest {
    public int  platform = DeviceUtils.isTablet() ? 3 : 2;
    public int vipType = BillingManager.isVip() ? 1 : 0;
    public String dateStr = AppConstants.getDateStr();
    public String uid = AccountManager.getInstance().getAccountId();
    public List<GPPurchaseFrontendInfo> gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();

}
