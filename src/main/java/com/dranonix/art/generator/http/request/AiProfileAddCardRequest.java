/*
 * Builds the request that adds AI-profile cards after a purchase. Field initializers supply
 * platform and uid first, then the constructor stores the SKU, maps it to a card count and
 * attaches the cached purchase history.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;
import com.dranonix.art.generator.utils.DeviceUtils;

import java.util.List;

public class AiProfileAddCardRequest {
    public int platform = DeviceUtils.isTablet() ? 3 : 2;
    public String uid = AccountManager.getInstance().getAccountId();
    public String sku;
    public int count;
    public List<GPPurchaseFrontendInfo> gpd;

    public AiProfileAddCardRequest(String sku) {
        this.sku =sku;
        this.count = getAddCount(sku);
        this.gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();
    }
    //按 SKU 返回要增加的卡数
    private int getAddCount(String sku){
        // Matches the exact SKU string; for example, the "5aiprofilecards_2" SKU gives 10 cards. A
        // null sku throws NullPointerException from the String switch.
        switch (sku){
            case "com.dranonix.unidream.ai.drawing.1aiprofilecard":{
                return 1;
            }
            case "com.dranonix.unidream.ai.drawing.1aiprofilecard_2":{
                return 2;
            }
            case "com.dranonix.unidream.ai.drawing.5aiprofilecards":{
                return 5;
            }
            case "com.dranonix.unidream.ai.drawing.5aiprofilecards_2":{
                return 10;
            }
        }
        // Any SKU not listed above falls through to 0 cards.
        return 0;
    }
}
