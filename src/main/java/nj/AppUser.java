package nj;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;

import java.util.List;

import app.billing.BillingManager;

/**
 * The current user as the request beans name them: uid (the signed-in account id, else this
 * install's anonymous id), VIP type (1 VIP, 0 not) and the Play purchase receipts.
 */
public class AppUser {
    public static class Holder {
        public static final AppUser instance = new AppUser();
    }

    public String getUid() {
        return AccountManager.getInstance().getOrCreateAccountUuid();
    }

    public int getVipType() {
        return BillingManager.isVip() ? 1 : 0;
    }

    public List<GPPurchaseFrontendInfo> getGpd() {
        return GpPurchaseCache.INSTANCE.getGpHistoryPurchases();
    }
}
