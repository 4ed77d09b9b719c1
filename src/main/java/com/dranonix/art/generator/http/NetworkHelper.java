package com.dranonix.art.generator.http;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.bean.procard.QueryProCardResponseV2;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;
import com.dranonix.art.generator.http.request.QueryProCardRequest;

import api.AppealApi;

/**
 * Asks the server for the account's card state (points, VIP cards); the answer, or null when the
 * request failed, goes to the consumer.
 */
public class NetworkHelper {
    private NetworkHelper() {
    }

    public static void request(Consumer<QueryProCardResponseV2> consumer) {
        QueryProCardRequest request = new QueryProCardRequest();
        request.uuid = AccountManager.getInstance().getOrCreateAccountUuid();
        request.gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();
        AppealApi.post("/api/procard/query", request, QueryProCardResponseV2.class,
                (response, base) -> consumer.accept(response));
    }
}
