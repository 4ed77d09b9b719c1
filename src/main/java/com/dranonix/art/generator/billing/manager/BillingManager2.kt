package com.dranonix.art.generator.billing.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranonix.art.generator.helper.GpPurchaseCache
import com.dranonix.art.generator.manager.DraftManager

/**
 * The user's points (cards) by kind, as the server last reported them (BillingManager3 fills
 * them in): DREAM_FREE the daily free cards (with those earned today), DREAM_VIP the VIP cards,
 * DREAM_COST the bought ones. The companion answers for all of them together.
 */
enum class BillingManager2 {
    DREAM_FREE,
    DREAM_VIP,
    DREAM_COST;

    private val points = MutableLiveData(0)

    fun getRestPoints(): Int = points.value ?: 0

    fun observePoints(owner: LifecycleOwner, observer: (Int) -> Unit) {
        points.observe(owner) { observer(it ?: 0) }
    }

    fun canAfford(cost: Int): Boolean = getRestPoints() >= cost

    companion object {
        internal val total = MutableLiveData(0)
        private val vipState = MutableLiveData(false)

        internal fun update(free: Int, vip: Int, bought: Int, isVip: Boolean) {
            DREAM_FREE.points.postValue(free)
            DREAM_VIP.points.postValue(vip)
            DREAM_COST.points.postValue(bought)
            total.postValue(free + vip + bought)
            vipState.postValue(isVip)
            known = free + vip + bought
        }

        @Volatile
        private var known = 0

        /** All points the user has. */
        @JvmStatic
        fun getPoints(): Int = known

        @JvmStatic
        fun hasEnoughPoints(demand: Int): Boolean = getPoints() >= demand

        /** Enough points beyond those held back for tasks still being submitted. */
        @JvmStatic
        fun canDeduct(demand: Int): Boolean =
            getPoints() - DraftManager.getInstance().getPendingCardDemand() >= demand

        @JvmStatic
        fun getPointsLiveData(): LiveData<Int> = total

        @JvmStatic
        fun getVipState(): LiveData<Boolean> = vipState

        /** VIP, or the entitlement was bought. */
        @JvmStatic
        fun isEntitled(key: String): Boolean = app.billing.BillingManager.isVip() || isPurchased(key)

        /** Whether a Play purchase of the product is on record. */
        @JvmStatic
        fun isPurchased(sku: String): Boolean =
            GpPurchaseCache.getGpHistoryPurchases().any { it.sku == sku }

        /** AI profile portraits are sold as profile cards, or come with VIP. */
        @JvmStatic
        fun canUseAiProfile(): Boolean =
            app.billing.BillingManager.isVip() || app.billing.BillingManager.profileCardSkus.any { isPurchased(it) }
    }
}
