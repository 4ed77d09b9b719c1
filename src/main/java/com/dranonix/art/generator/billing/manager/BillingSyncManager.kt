package com.dranonix.art.generator.billing.manager

import api.AppealApi
import com.dranonix.art.generator.bean.procard.AddFreeCardResponse
import com.dranonix.art.generator.helper.GpPurchaseCache
import com.dranonix.art.generator.http.request.AddFreeCardRequest
import com.dranonix.art.generator.http.request.BindVipActionReq
import com.dranonix.art.generator.http.request.BindVipActionRes
import java.util.function.Consumer

/**
 * Tells the server of Play purchases: a card or credit pack is delivered as cards, a subscription
 * is bound to the account. The server's answer on the binding is the server-side VIP state.
 */
object BillingSyncManager {
    @Volatile
    private var serverVip = false

    fun isServerVip(): Boolean = serverVip

    fun deliverPack(sku: String) {
        AppealApi.post("/api/procard/add",
            AddFreeCardRequest.createAddFreeCardRequestForVip(sku, GpPurchaseCache.getGpHistoryPurchases()),
            AddFreeCardResponse::class.java) { _, _ -> BillingManager3.refresh() }
    }

    fun syncSubscription(sku: String) {
        GpPurchaseCache.setGpdSku(sku)
        refreshVipState()
    }

    fun refreshVipState() {
        refreshVipState { BillingManager3.refresh() }
    }

    /** Binds the purchases on record to the account; onAnswer gets whether the server holds it VIP. */
    fun refreshVipState(onAnswer: Consumer<Boolean>) {
        AppealApi.bindVip(BindVipActionReq()) { res: BindVipActionRes?, _ ->
            serverVip = res != null && res.success
            onAnswer.accept(serverVip)
        }
    }
}
