/*
 * Request body for binding a VIP purchase to the account; field initializers read platform, the
 * cached purchase history and the account id when the instance is created.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;
import com.dranonix.art.generator.utils.DeviceUtils;

import java.util.List;

public class BindVipActionReq {
    public int platform = DeviceUtils.isTablet() ? 3 : 2;
    public List<GPPurchaseFrontendInfo> gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();
    public String uid = AccountManager.getInstance().getAccountId();

    @Override
    public String toString() {
        // gpd is printed through the list's own toString, wrapped in single quotes.
        return "BindVipActionReq{" +
                "uid='" + uid + '\'' +
                ", platform=" + platform +
                ", gpd='" + gpd + '\'' +
                '}';
    }
}
