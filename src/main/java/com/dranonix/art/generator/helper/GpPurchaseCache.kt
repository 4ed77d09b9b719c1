/*
 * Keeps billing-related state in PreferenceHelper under fixed keys. This covers the GP SKU and its
 * refresh flag, the pro card detail string, and the purchase history JSON, which is parsed with
 * Jackson. It also holds a new-user flag and a server-time pair. updateBillingMode turns the
 * current VIP state from BillingManager into the last-checked state and expiry-tip flag kept in
 * UserPrefs.
 */
package com.dranonix.art.generator.helper

import android.text.TextUtils

import app.billing.BillingManager

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo

import com.dranonix.art.generator.utils.JsonUtils
import preference.PreferenceHelper
import com.fasterxml.jackson.core.type.TypeReference

import java.io.IOException
import java.util.ArrayList

object GpPurchaseCache {

    /**
     * Save the GP SKU and mark the GP SKU list for refresh.
     */
    fun setGpdSku(gpdSku: String?) {
        // The refresh flag is set on every call, even when the SKU is null or unchanged.
        PreferenceHelper.getInstance().writeBoolean("gpdListJsonStrNeedRefresh", true)
        PreferenceHelper.getInstance().writeString("gpdSku", gpdSku)
    }

    /**
     * Read the cached GP SKU.
     */
    fun getGpdSku(): String {
        return PreferenceHelper.getInstance().readString("gpdSku", "")
    }

    /**
     * Get whether the GP SKU list needs refresh.
     */
    fun isGpdListNeedRefresh(): Boolean {
        // A set flag is ignored while the stored SKU is empty, so a refresh needs both a SKU and a
        // pending flag.
        return PreferenceHelper.getInstance().readBoolean("gpdListJsonStrNeedRefresh") && getGpdSku().isNotEmpty()
    }

    fun clearGpdListRefresh() {
        // setGpdSku sets the flag again, so a later SKU write brings back a refresh that was
        // cleared here.
        PreferenceHelper.getInstance().writeBoolean("gpdListJsonStrNeedRefresh", false)
    }

    // ============================ pro card info ============================

    /**
     * Save the updated pro card detail.
     */
    fun setProCardInfo(proCardInfo: String?) {
        // Null or empty input is ignored, so the last stored detail is kept and cannot be cleared
        // through this method.
        if (TextUtils.isEmpty(proCardInfo)) return
        PreferenceHelper.getInstance().writeString("USER_PRO_CARD_INFO", proCardInfo)
    }

    /**
     * Read the updated pro card detail.
     */
    fun getProCardInfo(): String {
        return PreferenceHelper.getInstance().readString("USER_PRO_CARD_INFO", "")
    }


    // ============================ order list ============================


    fun setGpHistoryPurchaseInfo(purchaseInfo: String?) {
        // Unlike setProCardInfo, this write has no empty-input guard.
        PreferenceHelper.getInstance().writeString("USER_GP_HISTORY_PURCHASE_INFO", purchaseInfo)
    }

    fun getGpHistoryPurchaseInfo(): String {
        return PreferenceHelper.getInstance().readString("USER_GP_HISTORY_PURCHASE_INFO", "")
    }

    /**
     * A new empty list comes back when nothing is stored, when parsing yields null, or on
     * IOException. Other exceptions from parsing are not caught here.
     */
    fun getGpHistoryPurchases(): MutableList<GPPurchaseFrontendInfo> {
        val emptyResult: MutableList<GPPurchaseFrontendInfo> = ArrayList()
        try {
            val userInfo = getGpHistoryPurchaseInfo()
            if (TextUtils.isEmpty(userInfo)) {
                return emptyResult
            }
            val userStatusInfo = JsonUtils.fromJson(
                userInfo,
                object : TypeReference<MutableList<GPPurchaseFrontendInfo>>() {}
            )
            return userStatusInfo ?: emptyResult
        } catch (e: IOException) {
            return emptyResult
        }
    }

    // ============================ billing mode ============================

    fun updateBillingMode(isDegrade: Boolean) {
        // A VIP user records state 1 and resets the tip flag. A non-VIP user always records state
        // 0.
        if (BillingManager.isVip()) {
            UserPrefs.setLastCheckVipState(1)
            UserPrefs.setVipExpireTipShown(false)
        } else {
            val lastCheckVipState = UserPrefs.getLastCheckVipState()
            // The tip is flagged only on a 1→0 change with isDegrade set. For example, after being
            // VIP at the last check, a degraded non-VIP check sets the tip. Because state 0 is
            // then stored, the next check does not set it again.
            if (lastCheckVipState == 1 && isDegrade) {
                UserPrefs.setVipExpireTipShown(true)
            }
            UserPrefs.setLastCheckVipState(0)
        }
    }

    // ============================ new-user status ============================

    fun setBillingNewUser(isNewUser: Boolean) {
        PreferenceHelper.getInstance().writeBoolean("BILLING_POINTS_MANAGER_IS_NEW_USER", isNewUser)
    }

    fun isBillingNewUser(): Boolean {
        return PreferenceHelper.getInstance().readBoolean("BILLING_POINTS_MANAGER_IS_NEW_USER")
    }

    fun setBillingServerTime(serverTime: Long) {
        // The local clock at save time is stored next to the server time, and both are written in
        // the same call.
        PreferenceHelper.getInstance().putLong("BILLING_POINTS_MANAGER_SERVER_TIME", serverTime)
        PreferenceHelper.getInstance()
            .putLong("BILLING_POINTS_MANAGER_CUR_TIME", System.currentTimeMillis())
    }
}
