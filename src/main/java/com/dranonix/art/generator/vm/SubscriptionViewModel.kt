package com.dranonix.art.generator.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.billing.BillingManager
import app.context.AppContext

/**
 * The store prices the subscription and shop pages show (month and year plans, point packs, AI
 * profile cards), as the billing manager saved them from the store; "" until the store answered.
 * One instance for the app; each get() reads the saved prices again.
 */
class SubscriptionViewModel : ViewModel() {

    val priceLDataM = MutableLiveData("")
    private val priceLDataY = MutableLiveData("")
    val cardPriceLData300 = MutableLiveData("")
    val cardPriceLData1500 = MutableLiveData("")
    val cardPriceLData3000 = MutableLiveData("")
    val groupPriceLData1 = MutableLiveData("")
    val groupPriceLData5 = MutableLiveData("")

    /** 1 once the plan prices are known, else 0. */
    private val priceState = MutableLiveData(0)

    fun getYearPrice(): LiveData<String> = priceLDataY

    fun getPriceState(): LiveData<Int> = priceState

    private fun refresh() {
        update(priceLDataM, BillingManager.getM1Price())
        update(priceLDataY, BillingManager.getY1Price())
        update(cardPriceLData300, BillingManager.get300CreditsPrice())
        update(cardPriceLData1500, BillingManager.get1500CreditsPrice())
        update(cardPriceLData3000, BillingManager.get3000CreditsPrice())
        update(groupPriceLData1, BillingManager.get1ProfileCardPrice())
        update(groupPriceLData5, BillingManager.getFiveProfileCardsPrice())
        val known = !TextUtils.isEmpty(BillingManager.getM1Price()) && !TextUtils.isEmpty(BillingManager.getY1Price())
        val state = if (known) 1 else 0
        if (priceState.value != state) priceState.postValue(state)
    }

    private fun update(data: MutableLiveData<String>, price: String?) {
        val value = price ?: ""
        if (data.value != value) data.postValue(value)
    }

    companion object {
        private val provider by lazy { ViewModelProvider(AppContext.context as ViewModelStoreOwner) }

        @JvmStatic
        fun get(): SubscriptionViewModel = provider[SubscriptionViewModel::class.java].also { it.refresh() }
    }
}
