package com.dranonix.art.generator.billing.manager

import api.AppealApi
import artwork.ArtworkType
import com.dranonix.art.generator.bean.procard.AddFreeCardResponse
import com.dranonix.art.generator.bean.procard.ProCardInfo
import com.dranonix.art.generator.bean.procard.QueryProCardResponseV2
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.helper.GpPurchaseCache
import com.dranonix.art.generator.http.AiDreamTaskApi
import com.dranonix.art.generator.http.ResponseBase
import com.dranonix.art.generator.http.request.AddFreeCardRequest
import com.dranonix.art.generator.http.request.BindVipActionReq
import com.dranonix.art.generator.http.request.BindVipActionRes
import com.dranonix.art.generator.http.request.ConsumeCardRequest
import com.dranonix.art.generator.http.request.QueryProCardRequest
import com.dranonix.art.generator.http.request.SignInRequest
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.unidream.ai.drawing.R
import errors.ErrorCode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.function.BiConsumer
import java.util.function.Consumer

/**
 * The user's cards and VIP state with the server: queries them, signs in daily (type 1 plain,
 * 2 doubled by an ad, 3 VIP), gives cards back for a task that was abandoned or refused, takes
 * them for a paid step, and ties Play purchases to the account. Every answer updates
 * BillingManager2's points. Error callbacks get the server's result code (NORMAL_ERROR's code
 * when the server could not be reached).
 */
object BillingManager3 {
    @JvmField
    val instance: BillingManager3 = this

    @Volatile
    private var state: QueryProCardResponseV2 = QueryProCardResponseV2()
    @Volatile
    private var restoring = false

    /** 1 for a VIP, 0 otherwise: the vt field of the requests. */
    fun isVip(): Int = if (app.billing.BillingManager.isVip()) 1 else 0

    fun isPro(): Boolean = app.billing.BillingManager.isVip()

    fun isProUser(): Boolean = isPro()

    fun isSubscribed(): Boolean = app.billing.BillingManager.isSubscribed()

    fun isNewUser(): Boolean = state.isNewUser

    fun isRestoring(): Boolean = restoring

    /** Cards the user holds now. */
    fun getProCardCount(): Int = cards().run { daily + dailyExtra + vip + extra }

    /** Cards a full day gives: the daily free ones, plus the VIP ones for a VIP. */
    fun getProCardTotal(): Int = cards().run { dailyMax + if (isPro()) vipMax else 0 }

    /** Days the user signed in. */
    fun getProCardDays(): Int = state.checkInTimes

    fun getProFreeCount(): Int = cards().dailyMax

    fun getProExtraCount(): Int = cards().vipMax

    private fun cards(): ProCardInfo = state.proCardInfo ?: ProCardInfo()

    /** The monthly plan is the m1 product, the yearly one y1 (what SubscriptionOptionBoxLayout buys). */
    @JvmStatic
    fun getMonthlyPrice(): Int = price("m1")

    @JvmStatic
    fun getYearlyPrice(): Int = price("y1")

    @JvmStatic
    fun getLifetimePrice(): Int = price("m1")

    private fun price(sku: String): Int =
        (app.billing.BillingManager.getPriceMicros("com.dranonix.unidream.ai.drawing.$sku", 0L) / 1_000_000L).toInt()

    /** The subscription's price and when it was last confirmed by the server, for the description page. */
    fun getPriceText(): String = app.billing.BillingManager.getY1Price()

    fun getDateText(): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(state.getVipExpired().takeIf { it > 0 } ?: System.currentTimeMillis()))

    /** At the start: the store connection, then the cards. */
    fun init() {
        connect()
        refresh()
    }

    /** Opens the store connection (the product details). */
    @JvmStatic
    fun connect() {
        app.billing.BillingManager.loadSkuDetails(true, null)
    }

    /** Ties the purchases on record to the account, then reloads the cards. */
    @JvmStatic
    fun queryPurchases() {
        syncPurchases()
    }

    fun checkPurchases() {
        syncPurchases()
    }

    fun syncPurchases() {
        syncPurchases(null, null)
    }

    fun syncPurchases(onDone: Runnable?, onResult: Consumer<Int>?) {
        restoring = true
        BillingSyncManager.refreshVipState { _ ->
            restoring = false
            refresh(onDone, onResult)
        }
    }

    /** Restore: asks the server for this account's purchases and tells the user its answer. */
    fun restorePurchases() {
        ToastUtils.show(R.string.screens_restoring)
        BillingSyncManager.refreshVipState { vip ->
            ToastUtils.show(if (vip) R.string.restore_successfully else R.string.shop_restore_nothing)
        }
    }

    fun refresh() {
        refresh(null, null)
    }

    fun refreshCredits() {
        refresh()
    }

    fun refreshProCard() {
        refresh()
    }

    fun queryProCardInfo(onOk: Runnable?, onError: Consumer<Int>?) {
        refresh(onOk, onError)
    }

    fun queryProCard(onOk: Runnable?, onResult: Consumer<Int>?) {
        refresh(onOk, onResult)
    }

    private fun refresh(onOk: Runnable?, onResult: Consumer<Int>?) {
        val request = QueryProCardRequest()
        request.uuid = AccountManager.getInstance().getOrCreateAccountUuid()
        request.gpd = GpPurchaseCache.getGpHistoryPurchases()
        AppealApi.post("/api/procard/query", request, QueryProCardResponseV2::class.java) { response, base ->
            if (response != null) {
                updateProCard(response, true)
                onOk?.run()
            } else {
                onResult?.accept(codeOf(base))
            }
        }
    }

    /** Takes the server's card state (a new, empty one after signing out). */
    fun updateProCard(response: QueryProCardResponseV2, notify: Boolean) {
        state = response
        val info = response.proCardInfo ?: ProCardInfo()
        GpPurchaseCache.setBillingServerTime(response.serverTime)
        BillingManager2.update(info.daily + info.dailyExtra, info.vip, info.extra, isPro())
        if (notify) AILabViewModelHolder.getInstance().notifyPointsChanged()
    }

    /** Daily sign-in; the callback gets the result code and the new card state. */
    fun signIn(type: Int, callback: BiConsumer<Int, QueryProCardResponseV2?>) {
        val request = SignInRequest()
        request.uuid = AccountManager.getInstance().getOrCreateAccountUuid()
        request.gpd = GpPurchaseCache.getGpHistoryPurchases()
        request.op = type
        AppealApi.post("/api/procard/signIn", request, QueryProCardResponseV2::class.java) { response, base ->
            response?.let { updateProCard(it, true) }
            callback.accept(if (base.isSuccessful) ResponseBase.SUCCESS.resultCode else codeOf(base), response)
        }
    }

    /** Abandons a running task: the server cancels it and gives its cards back. */
    fun abandon(taskId: String, onOk: Runnable, onFail: Runnable) {
        AiDreamTaskApi.cancelTask(taskId) { _, base ->
            if (base.isSuccessful) {
                refresh(onOk, null)
            } else {
                onFail.run()
            }
        }
    }

    /** A task left the loading screen for good: the cards it held are settled. */
    fun markSubmitted() {
        refresh()
    }

    /** Gives back the cards of a task that timed out. */
    fun refundTask(taskId: String, onOk: Runnable?, onFail: Runnable?) {
        addCards(AddFreeCardRequest.createAddFreeCardRequestForTaskTimeout(taskId), onOk, onFail)
    }

    /** Gives back the card of a task whose result the image check refused. */
    fun queryTaskStatus(taskId: String, onOk: Runnable?, onFail: Runnable?) {
        addCards(AddFreeCardRequest.createAddFreeCardRequestForTaskImgDetect(taskId), onOk, onFail)
    }

    /** The points-upgrade gift of the new version; onCode gets -1014 when it was given before. */
    fun checkUpdate(next: Runnable?, onFail: Runnable?, onCode: Consumer<Int>?) {
        AppealApi.post("/api/procard/add", AddFreeCardRequest.createAddFreeCardRequestForUpdateCreditsUser(),
            AddFreeCardResponse::class.java) { response, base ->
            onCode?.accept(base.resultCode)
            if (response != null) refresh(next, null) else (onFail ?: next)?.run()
        }
    }

    /** Reloads the cards before the reward popups are considered. */
    fun checkReward(next: Runnable?, onFail: Runnable?) {
        refresh(next, if (onFail == null) null else Consumer { code -> if (code != ResponseBase.SUCCESS.resultCode) onFail.run() })
    }

    /**
     * Takes the card a lineart step needs; demandCallback gets the result code. A VIP uses the
     * step without one, so check runs at once.
     */
    fun requestCardDemand(check: Runnable, demandCallback: androidx.core.util.Consumer<Int>) {
        if (BillingManager.isFreeFor(ArtworkType.LINEART_BEAUTIFY)) {
            check.run()
        } else {
            consume(ArtworkType.LINEART_BEAUTIFY) { code -> demandCallback.accept(code) }
        }
    }

    /** Pays the lineart beautify step of a task with a card. */
    fun purchaseBeautify(taskId: String, onOk: Runnable?, onFail: Runnable?) {
        consume(ArtworkType.LINEART_BEAUTIFY) { code ->
            if (code == ResponseBase.SUCCESS.resultCode) onOk?.run() else onFail?.run()
        }
    }

    /** Signs the Google account in with the server: its cards and purchases become the user's. */
    fun loginWithToken(accountId: String, onOk: Runnable, onFail: Runnable) {
        AppealApi.post("/api/account/login", mapOf("uid" to accountId), Any::class.java) { _, base ->
            if (base.isSuccessful) onOk.run() else onFail.run()
        }
    }

    /** Forgets the purchases and cards of the account that signed out. */
    fun clearPurchases() {
        GpPurchaseCache.setGpHistoryPurchaseInfo("")
        updateProCard(QueryProCardResponseV2(), true)
    }

    /** Pays a subscriber's prompt expansion with points (free users spend their free expansions). */
    fun payPromptExpansion() {
        consume(ArtworkType.PROMPT_EXPANSION) { }
    }

    private fun consume(type: ArtworkType, onCode: (Int) -> Unit) {
        val request = ConsumeCardRequest()
        request.sceneIdList = intArrayOf(type.ordinal)
        AppealApi.post("/api/procard/consume", request, ProCardInfo::class.java) { info, base ->
            if (info != null) {
                state.proCardInfo = info
                BillingManager2.update(info.daily + info.dailyExtra, info.vip, info.extra, isPro())
                AILabViewModelHolder.getInstance().notifyPointsChanged()
            }
            onCode(if (base.isSuccessful) ResponseBase.SUCCESS.resultCode else codeOf(base))
        }
    }

    private fun addCards(request: AddFreeCardRequest, onOk: Runnable?, onFail: Runnable?) {
        AppealApi.post("/api/procard/add", request, AddFreeCardResponse::class.java) { response, _ ->
            if (response != null) refresh(onOk, null) else onFail?.run()
        }
    }

    private fun codeOf(base: ResponseBase): Int =
        if (base.resultCode == ErrorCode.NORMAL_ERROR.code) ErrorCode.NORMAL_ERROR.code else base.resultCode
}
