/*
 * Tracks which Play Billing products the user owns and turns purchase events into unlocked state,
 * pack delivery and server payment records. init stores the context, reloads the saved unlocked
 * set from the "AppBilling" preferences, then on a background thread registers a listener and
 * starts the billing helper. When setup finishes, the listener queries purchases and prices. Each
 * listener callback that changes ownership ends with persistState, so unlockedSkus is written back
 * after every purchase, failure, consume or query. Prices, currency codes and purchase times are
 * cached in the same preferences file, keyed by product id.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.dranonix.art.generator.App;
import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.billing.manager.BillingSyncManager;
import com.dranonix.art.generator.dialog.BindVipDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.request.BindVipActionReq;
import com.dranonix.art.generator.http.request.BindVipActionRes;
import com.dranonix.art.generator.http.request.RecordPayActionReq;
import com.dranonix.art.generator.utils.AppConstants;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.JsonUtils;
import common.Logger;
import preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import event.PackPurchaseEvent;
import event.VipPurchaseEvent;
import com.dranonix.art.generator.event.VipStateEvent;

import org.greenrobot.eventbus.EventBus;

import crypto.Md5Utils;

import playbilling.GoogleBillingHelper;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import api.AppealApi;

public class BillingManager {

    /**
     * Snapshot of owned purchases that is serialized into GpPurchaseCache. saveFrontendInfo locks
     * on it and updates one entry; saveFrontendInfos rebuilds it from a full query.
     */
    public static final List<GPPurchaseFrontendInfo> purchaseInfos = new ArrayList<>();

    public static final List<String> emptySkus = Arrays.asList();
    public static final List<String> singleSkus = Arrays.asList(
            "com.dranonix.unidream.ai.drawing.m1"
    );
    public static final List<String> subscriptionSkus = Arrays.asList(
            "com.dranonix.unidream.ai.drawing.y1",
            "com.dranonix.unidream.ai.drawing.y2",
            "com.dranonix.unidream.ai.drawing.y3");
    public static final List<String> creditSkus = Arrays.asList(
            "com.dranonix.unidream.ai.drawing.300credits",
            "com.dranonix.unidream.ai.drawing.1500credits",
            "com.dranonix.unidream.ai.drawing.3000credits",

            "com.dranonix.unidream.ai.drawing.300credits2",
            "com.dranonix.unidream.ai.drawing.1500credits2",
            "com.dranonix.unidream.ai.drawing.3000credits2");
    public static final List<String> cardSkus = Arrays.asList(
            "com.dranonix.unidream.ai.drawing.10cards",
            "com.dranonix.unidream.ai.drawing.50cards",
            "com.dranonix.unidream.ai.drawing.100cards",
            "com.dranonix.unidream.ai.drawing.20cards",
            "com.dranonix.unidream.ai.drawing.new100cards",
            "com.dranonix.unidream.ai.drawing.200cards",
            "com.dranonix.unidream.ai.drawing.1aiprofilecard",
            "com.dranonix.unidream.ai.drawing.5aiprofilecards",
            "com.dranonix.unidream.ai.drawing.1aiprofilecard_2",
            "com.dranonix.unidream.ai.drawing.5aiprofilecards_2"
    );
    private static boolean connectFailed;
    /**
     * All four ids also appear in cardSkus, so consumableSkus holds each of them twice.
     */
    public static final List<String> profileCardSkus = Arrays.asList(
            "com.dranonix.unidream.ai.drawing.1aiprofilecard",
            "com.dranonix.unidream.ai.drawing.5aiprofilecards",
            "com.dranonix.unidream.ai.drawing.1aiprofilecard_2",
            "com.dranonix.unidream.ai.drawing.5aiprofilecards_2"
    );
    /**
     * These derived lists must stay below the lists they join, because static fields initialize in
     * textual order and concatLists would get null for any list declared later. vipSkus is m1
     * followed by y1, y2 and y3. Membership in it decides whether a product counts toward VIP or
     * is handled as a pack.
     */
    public static final List<String> vipSkus = concatLists(singleSkus, subscriptionSkus);
    public static final List<String> consumableSkus = concatLists(cardSkus, profileCardSkus, creditSkus);
    public static final List<String> allSkus = concatLists(vipSkus, consumableSkus);

    /**
     * Ids currently treated as owned. The stored set replaces it on load, a query clears and
     * refills it, and success or token-checked failure adds to it.
     */
    private static Set<String> unlockedSkus = new HashSet<>();
    /**
     * When true it short-circuits isVip, isSubscribed and isLifetimeUnlocked; init resets it to
     * false.
     */
    private static boolean unlockedAll;
    /**
     * Null until init runs. While it is null, every preference helper returns its default or does
     * nothing.
     */
    private static volatile Context appContext;

    /**
     * appContext must be assigned before loadUnlockedSkus, which returns early without it. Billing
     * setup runs in the background, so ownership from the store arrives later through the
     * listener.
     */
    public static void init(Context context) {
        appContext = context;
        unlockedAll = false;
        loadUnlockedSkus();
        ThreadUtils.runInBackground(() -> initBilling(context));
    }

    /**
     * The price getters return the formatted price string that saveSkuPrices cached, and "" before
     * any details query has succeeded.
     */
    public static String getM1Price() {
        return getPrefString("com.dranonix.unidream.ai.drawing.m1", "");
    }

    public static String get300CreditsPrice() {
        return getPrefString("com.dranonix.unidream.ai.drawing.300credits", "");
    }

    public static String get1500CreditsPrice() {
        return getPrefString("com.dranonix.unidream.ai.drawing.1500credits", "");
    }

    public static String get3000CreditsPrice() {
        return getPrefString("com.dranonix.unidream.ai.drawing.3000credits", "");
    }

    public static String get1ProfileCardPrice() {
        return getPrefString("com.dranonix.unidream.ai.drawing.1aiprofilecard", "");
    }

    public static String getFiveProfileCardsPrice() {
        return getPrefString("com.dranonix.unidream.ai.drawing.5aiprofilecards", "");
    }

    public static String getY1Price() {
        return getPrefString("com.dranonix.unidream.ai.drawing.y1", "");
    }

    public static String getY2Price() {
        return getPrefString("com.dranonix.unidream.ai.drawing.y2", "");
    }

    /**
     * Routes a failure by product type: inapp VIP ids take the VIP path, other inapp ids take the
     * pack path, subs take the subscription path, and any other type is ignored. record is passed
     * through as checkToken.
     */
    private static void dispatchPurchaseFail(String gpdSku, String skuType, boolean record) {
        if ("inapp".equals(skuType)) {
            if (vipSkus.contains(gpdSku)) {
                onVipPurchaseFail(gpdSku, record);
            } else {
                onPackPurchaseFail(gpdSku, record);
            }
        } else if ("subs".equals(skuType)) {
            onSubsPurchaseFail(gpdSku, record);
        }
    }

    /**
     * Stays false until a trial flag of 1 is stored together with a start time and a day count.
     */
    private static boolean hasFreeTrial() {
        if (appContext == null) {
            return false;
        }
        SharedPreferences preferences = PreferenceHelper.getInstance().getSharedPreferences(appContext, "AppBilling", Context.MODE_PRIVATE);
        int isFree = preferences.getInt("free_trial", 0);
        long setTime = preferences.getLong("free_trial_time", 0);
        int freeDays = preferences.getInt("vip_free_days", 0);
        // Elapsed whole days use integer division. A trial set 36 hours ago gives
        // 129600000/1000/3600/24 = 1, which is below a freeDays of 2, so the result is true. With
        // the default freeDays of 0 it is never true.
        return isFree == 1 && (System.currentTimeMillis() - setTime) / 1000 / 3600 / 24 < freeDays;
    }

    public static boolean isConnectFailed() {
        return connectFailed;
    }

    /**
     * True if any local source says so, with the server's VIP state as the last check.
     */
    public static boolean isVip() {
        return unlockedAll || isLifetimeUnlocked() || isSubscribed() || hasFreeTrial() || BillingSyncManager.INSTANCE.isServerVip();
    }

    public static boolean isSubscribed() {
        if (unlockedAll) {
            return true;
        }
        for (String sku : subscriptionSkus) {
            if (unlockedSkus.contains(sku)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLifetimeUnlocked() {
        if (unlockedAll) {
            return true;
        }
        for (String sku : singleSkus) {
            if (unlockedSkus.contains(sku)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds ownership from a full purchase query and changes the caller's map in place.
     * Non-purchased entries are collected first and removed afterwards, because removing them
     * while iterating entrySet would throw ConcurrentModificationException.
     */
    private static void handlePurchaseQueryResult(Map<String, Purchase> purchases) {
        unlockedSkus.clear();

        if (purchases != null && !purchases.isEmpty()) {
            List<String> removeSkus = new ArrayList<>(purchases.size());
            // drop purchases that are not in the purchased state
            for (Map.Entry<String, Purchase> item : purchases.entrySet()) {
                if (!(item.getValue().getPurchaseState() == 1)) {
                    removeSkus.add(item.getKey());
                }
            }
            for (String gpId : removeSkus) {
                purchases.remove(gpId);
            }
        }

        connectFailed = true;

        saveFrontendInfos(purchases);

        // For consumables, an acknowledged purchase is delivered at once. An unacknowledged one is
        // acknowledged first and delivered in onAcknowledged, so delivery waits for the store to
        // confirm.
        for (Map.Entry<String, Purchase> entry : purchases.entrySet()) {
            Purchase purchase = entry.getValue();
            if (purchase.getSkus() != null && !purchase.getSkus().isEmpty() && BillingManager.consumableSkus.contains(purchase.getSkus().get(0))) {
                Log.e("BillingManager", "handlePurchaseQueryResult: " + purchase.getSkus().get(0) + " isAcknowledged:" + purchase.isAcknowledged());
                if (purchase.isAcknowledged()) {
                    BillingSyncManager.INSTANCE.deliverPack(purchase.getSkus().get(0));

                } else {
                    GoogleBillingHelper.getInstance().acknowledgePurchase(purchase.getOriginalJson(), billingResult -> onAcknowledged(purchase, billingResult));
                }
            }
        }

        Log.e("BillingManager", "handlePurchaseQueryResult:" + purchases.keySet());
        // The map keys become the unlocked set, so after this call ownership reflects only this
        // query.
        unlockedSkus.addAll(purchases.keySet());
        // Every remaining purchase is reported to the server, consumables included.
        for (Purchase purchase : purchases.values()) {
            recordPayment(purchase.getSkus().get(0), purchase.getPurchaseTime());
        }

        AccountManager instance = AccountManager.getInstance();

        // Binding VIP to the account and syncing the subscription happen only for a signed-in
        // account.
        if (!TextUtils.isEmpty(instance.getAccountId())) {
            AppealApi.bindVip(new BindVipActionReq(), (BindVipActionRes res, ResponseBase base) -> {
                onBindVipDone(res, base);
            });
            if (GpPurchaseCache.INSTANCE.isGpdListNeedRefresh()) {
                BillingSyncManager.INSTANCE.syncSubscription(GpPurchaseCache.INSTANCE.getGpdSku());
            }
        }

        EventBus.getDefault().post(new VipStateEvent());
    }

    /**
     * Delivers only when the response code is 0 (OK). A later query that still sees the purchase
     * unacknowledged tries the acknowledgement again.
     */
    private static void onAcknowledged(Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            BillingSyncManager.INSTANCE.deliverPack(purchase.getSkus().get(0));
        }
    }

    private static void onBindVipDone(BindVipActionRes res, ResponseBase base) {
    }

    /**
     * Returns a new list in argument order that keeps duplicates. For example,
     * concatLists(singleSkus, subscriptionSkus) gives m1, y1, y2, y3.
     */
    @SafeVarargs
    public static <T> List<T> concatLists(List<T>... lists) {
        List<T> ret = new ArrayList<>();
        for (List<T> list : lists) {
            ret.addAll(list);
        }
        return ret;
    }

    /**
     * The listener is set before init, so callbacks fired during setup already reach this class.
     */
    private static void initBilling(Context context) {
        registerListener();
        GoogleBillingHelper.getInstance().init(context, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
    }

    /**
     * The stored set, if present, replaces the in-memory one; otherwise the current set stays in
     * place.
     */
    private static void loadUnlockedSkus() {
        Context context = appContext;
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceHelper.getInstance().getSharedPreferences(context, "AppBilling", Context.MODE_PRIVATE);
        unlockedSkus = sp.getStringSet("packUnlockSkus", unlockedSkus);
    }

    private static void saveUnlockedSkus() {
        Context context = appContext;
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceHelper.getInstance().getSharedPreferences(context, "AppBilling", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putStringSet("packUnlockSkus", unlockedSkus);
        ed.apply();
    }

    private static void registerListener() {
        GoogleBillingHelper.getInstance().setBillingListener(new GoogleBillingHelper.BillingListener() {
            @Override
            public void onPurchaseFail(String consumedSku, String skuType, boolean record) {
                dispatchPurchaseFail(consumedSku, skuType, record);
                persistState();
            }

            @Override
            public void onConsumePurchasesFinished(List<Purchase> purchases, List<BillingResult> result) {
                onConsumeFinished(purchases, result);
                persistState();
            }

            @Override
            public void onQueryPurchasesFinished(Map<String, Purchase> purchases) {
                handlePurchaseQueryResult(purchases);
                persistState();
            }

            @Override
            public void onPurchaseCancel() {
                Logger.log("BillingManager", "onPurchaseCancel: ");
            }

            // Queries purchases, then prices for vipSkus as subs and consumableSkus as inapp.
            // Results come back through separate callbacks in no fixed order.
            @Override
            public void onBillingSetupFinished() {
                GoogleBillingHelper.getInstance().queryPurchases();
                GoogleBillingHelper.getInstance().querySkuDetails("subs", vipSkus, (billingResult, list) -> onSubsSkuResponse(billingResult, list));
                GoogleBillingHelper.getInstance().querySkuDetails("inapp", consumableSkus, (billingResult, list) -> onInappSkuResponse(billingResult, list));
                onBillingSetup();
            }

            private void onSubsSkuResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == 0 && list != null) {
                    saveSkuPrices(list);
                } else {
                    Log.e("BillingManager", "SUBS onSkuDetailsResponse: " + billingResult);
                }
            }

            private void onInappSkuResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == 0 && list != null) {
                    saveSkuPrices(list);
                } else {
                    Log.e("BillingManager", "INAPP onSkuDetailsResponse: " + billingResult);
                }
            }

            @Override
            public void onPurchaseSuccess(Purchase purchase, String skuType) {
                handlePurchase(purchase, skuType);
                persistState();
            }

            @Override
            public void onBillingClientConnectFailed() {
                Logger.log("BillingManager", "onBillingClientConnectFailed: ");
                connectFailed = true;
            }
        });
    }

    static void onBillingSetup() {
        onBillingSetupDone();
    }

    private static void onBillingSetupDone() {
    }

    /**
     * Does nothing while the helper is not ready; otherwise the refresh runs in the background.
     */
    public static void refreshOwnedSkus(List<String> skus) {
        if (!GoogleBillingHelper.getInstance().isReady()) {
            return;
        }
        ThreadUtils.runInBackground(() -> {
            refreshSkus(skus);
        });
    }

    private static void refreshSkus(List<String> purchasedSkus) {
        GoogleBillingHelper.getInstance().refreshPurchases(purchasedSkus);
    }

    /**
     * Pairs purchases and results by index, so when the two list sizes differ nothing is applied.
     * Each purchase consumed with code 0 leaves the unlocked set, and its stored time is reset to
     * 0. The VIP event is posted even if some consumes failed.
     */
    private static void onConsumeFinished(List<Purchase> purchases, List<BillingResult> billingResults) {
        Log.e("BillingManager", "onConsumeItemFinished:" + (purchases == null ? 0 : purchases.size()) + "  result:" + (billingResults == null ? 0 : billingResults.size()));
        if (billingResults.size() == 0) {
            return;
        }
        if (purchases.size() != billingResults.size()) {
            return;
        }
        for (int i = 0; i < billingResults.size(); i++) {
            BillingResult billingResult = billingResults.get(i);
            Purchase purchase = purchases.get(i);
            if (billingResult.getResponseCode() == 0) {
                unlockedSkus.remove(purchase.getSkus().get(0));
                savePurchaseTime(purchase.getSkus().get(0), 0);
            }
        }
        EventBus.getDefault().post(new VipStateEvent());
    }

    /**
     * The purchase time is saved before dispatch. Both inapp and subs end in onVipPurchaseSuccess,
     * which itself separates consumables from VIP. recordPayment saves the time again, and only
     * subscriptions are then synced.
     */
    private static void handlePurchase(Purchase purchase, String skuType) {
        String gpdSku = purchase.getSkus().get(0);
        savePurchaseTime(gpdSku, purchase.getPurchaseTime());
        saveFrontendInfo(purchase);
        if ("inapp".equals(skuType)) {
            onVipPurchaseSuccess(gpdSku);
        } else if ("subs".equals(skuType)) {
            onSubsPurchaseSuccess(gpdSku);
        }
        recordPayment(gpdSku, purchase.getPurchaseTime());
        if ("subs".equals(skuType)) {
            BillingSyncManager.INSTANCE.syncSubscription(gpdSku);
        }
    }

    private static void onSubsPurchaseFail(String gpdSku, boolean checkToken) {
        onVipPurchaseFail(gpdSku, checkToken);
    }

    private static void onSubsPurchaseSuccess(String gpdSku) {
        onVipPurchaseSuccess(gpdSku);
    }

    /**
     * With checkToken set, the failure is treated as an owned pack and delivered; otherwise the
     * user sees a failure message.
     */
    private static void onPackPurchaseFail(String gpdSku, boolean checkToken) {
        Log.e("BillingManager", "onPackPurchaseFail:" + gpdSku);
        if (checkToken) {
            unlockedSkus.add(gpdSku);
            BillingSyncManager.INSTANCE.deliverPack(gpdSku);
        } else {
            ToastUtils.showRes(R.string.Purchase_Failure);
        }
    }

    /**
     * Consumables are delivered and announced as a pack purchase. Everything else refreshes VIP
     * state, and only ids in vipSkus get a VipPurchaseEvent.
     */
    private static void onVipPurchaseSuccess(String gpdSku) {
        Log.e("BillingManager", "onVipPurchaseSuccess:" + gpdSku);
        unlockedSkus.add(gpdSku);
        if (consumableSkus.contains(gpdSku)) {
            BillingSyncManager.INSTANCE.deliverPack(gpdSku);
            EventBus.getDefault().post(new PackPurchaseEvent());
        } else {
            if (vipSkus.contains(gpdSku)) {
                EventBus.getDefault().post(new VipPurchaseEvent(gpdSku));
            }
            BillingSyncManager.INSTANCE.refreshVipState();
            EventBus.getDefault().post(new VipStateEvent());
        }
    }

    /**
     * With checkToken set, the product is marked owned despite the failure; otherwise the failure
     * message is shown on the UI thread.
     */
    private static void onVipPurchaseFail(String gpdSku, boolean checkToken) {
        Log.e("BillingManager", "onVipPurchaseFail:" + gpdSku);
        if (checkToken) {
            unlockedSkus.add(gpdSku);
            EventBus.getDefault().post(new VipStateEvent());
        } else {
            ThreadUtils.runOnUiThread(() -> showPurchaseFailure());
        }
    }

    private static void showPurchaseFailure() {
        ToastUtils.showRes(R.string.Purchase_Failure);
    }

    /**
     * remove(info) drops an earlier entry only if GPPurchaseFrontendInfo's equals matches it. The
     * whole list is then serialized again, and VIP ids open the bind dialog on the UI thread.
     */
    private static void saveFrontendInfo(Purchase purchase) {
        synchronized (purchaseInfos) {
            GPPurchaseFrontendInfo info = new GPPurchaseFrontendInfo();
            info.sku = purchase.getSkus().get(0);
            info.purchaseTime = purchase.getPurchaseTime();
            info.purchaseToken = purchase.getPurchaseToken();
            info.signature = purchase.getSignature();

            purchaseInfos.remove(info);
            purchaseInfos.add(info);

            String str = JsonUtils.toJson(purchaseInfos);
            GpPurchaseCache.INSTANCE.setGpHistoryPurchaseInfo(str);

            if (BillingManager.vipSkus.contains(info.sku)) {
                ThreadUtils.runOnUiThread(() -> showVipDialog());
            }
        }
    }

    /**
     * A null or empty map still stores the serialized empty list, which clears the cached history.
     */
    private static void saveFrontendInfos(Map<String, Purchase> purchases) {

        purchaseInfos.clear();
        if (purchases != null && purchases.size() > 0) {
            Collection<Purchase> ps = purchases.values();
            for (Purchase purchase : ps) {
                GPPurchaseFrontendInfo info = new GPPurchaseFrontendInfo();
                info.sku = purchase.getSkus().get(0);
                info.purchaseTime = purchase.getPurchaseTime();
                info.purchaseToken = purchase.getPurchaseToken();
                info.signature = purchase.getSignature();

                purchaseInfos.add(info);
            }
        }

        String str = JsonUtils.toJson(purchaseInfos);
        GpPurchaseCache.INSTANCE.setGpHistoryPurchaseInfo(str);
    }

    /**
     * Needs a current activity; if there is none, the dialog is skipped without notice.
     */
    private static void showVipDialog() {
        Activity act = App.currentActivity;
        if (act != null) {
            BindVipDialog.show(act, false, -1, true);
        }
    }

    public static void launchSubs(Activity activity, String sku) {
        launchPurchase(activity, sku, "subs");
    }

    public static void launchInapp(Activity activity, String sku) {
        launchPurchase(activity, sku, "inapp");
    }

    /**
     * Checks run in order: helper readiness for both product types, then subscription support for
     * subs only, before the store flow starts.
     */
    private static void launchPurchase(final Activity activity, final String sku, final String skuType) {
        if (!GoogleBillingHelper.getInstance().isReady()) {
            ToastUtils.showText(activity.getResources().getString(R.string.tips_google_play));
            return;
        }
        if ("subs".equals(skuType) && !GoogleBillingHelper.getInstance().isSubscriptionSupported()) {
            ToastUtils.showText("Subscription not supported, please update Google Play");
            return;
        }
        GoogleBillingHelper.getInstance().launchBillingFlow(activity, sku, skuType);
    }

    /**
     * The callback runs whether or not the query succeeded; prices are cached only when it
     * succeeds.
     */
    public static void loadSkuDetails(boolean vip, Runnable callback) {
        if (vip) {

            GoogleBillingHelper.getInstance().querySkuDetails("subs", BillingManager.vipSkus, (billingResult, list) -> onSubsSkuDetails(callback, billingResult, list));

        } else {

            GoogleBillingHelper.getInstance().querySkuDetails("inapp", BillingManager.consumableSkus, (billingResult, list) -> onInappSkuDetails(callback, billingResult, list));

        }
    }

    private static void onSubsSkuDetails(Runnable callback, BillingResult billingResult, List<SkuDetails> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            saveSkuPrices(list);
            if (callback != null) {
                callback.run();
            }
        } else if (callback != null) {
            callback.run();
        }
    }

    private static void onInappSkuDetails(Runnable callback, BillingResult billingResult, List<SkuDetails> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            saveSkuPrices(list);
            if (callback != null) {
                callback.run();
            }
        } else if (callback != null) {
            callback.run();
        }
    }

    public static String getPrefString(String key, String defValue) {
        if (appContext == null) {
            return defValue;
        }
        SharedPreferences ts = PreferenceHelper.getInstance().getSharedPreferences(appContext, "AppBilling", Context.MODE_PRIVATE);
        return ts.getString(key, defValue);
    }

    /**
     * Reads the value saved under sku + "_micros". Micros are the price times 1,000,000, so 4.99
     * is stored as 4990000.
     */
    public static long getPriceMicros(String sku, long defMicros) {
        if (appContext == null) {
            return defMicros;
        }
        return PreferenceHelper.getInstance().getSharedPreferences(appContext, "AppBilling", Context.MODE_PRIVATE).getLong(sku + "_micros", defMicros);
    }

    /**
     * Writes four keys per product: the id, id_code, id_micros and id_free_trial, all committed by
     * one apply.
     */
    private static void saveSkuPrices(List<SkuDetails> list) {
        if (appContext == null) {
            return;
        }
        SharedPreferences.Editor ed = PreferenceHelper.getInstance().getSharedPreferences(appContext, "AppBilling", Context.MODE_PRIVATE).edit();
        for (SkuDetails info : list) {
            Log.e("BillingManager", "storeSkuPrice: " + info.getSku() + "  price: " + info.getPrice());
            ed.putString(info.getSku(), info.getPrice());
            ed.putString(info.getSku() + "_code", info.getPriceCurrencyCode());
            ed.putLong(info.getSku() + "_micros", info.getPriceAmountMicros());
            ed.putString(info.getSku() + "_free_trial", info.getFreeTrialPeriod());
        }
        ed.apply();
    }

    /**
     * Expiry is 31 days after purchase for single VIP ids, 365 days for subscriptions, and 0 for
     * packs.
     */
    public static void recordPayment(String gpdSku, long purchaseTime) {
        savePurchaseTime(gpdSku, purchaseTime);

        RecordPayActionReq req = new RecordPayActionReq();
        req.uid = AccountManager.getInstance().getAccountId();
        req.sku = gpdSku;
        long expired = 0;
        if (BillingManager.vipSkus.contains(gpdSku)) {
            if (BillingManager.singleSkus.contains(gpdSku)) {
                long m1Value = AppConstants.daysToMillis(31);
                expired = purchaseTime + m1Value;
            } else if (BillingManager.subscriptionSkus.contains(gpdSku)) {
                long yearValue = AppConstants.daysToMillis(365);
                expired = purchaseTime + yearValue;
            }
        }
        req.expired = expired;
        // The fields are joined as text with no separators. For example, purchaseTime 1000
        // followed by expired 0 contributes "10000" before the account id.
        req.actionMd5 = Md5Utils.md5(gpdSku + purchaseTime + expired + AccountManager.getInstance().getAccountId());
        req.payTime = purchaseTime;
        // VIP products are always sent with vip 0; packs carry the user's VIP status at recording
        // time.
        if (BillingManager.vipSkus.contains(gpdSku)) {
            req.vip = 0;
        } else {
            boolean isVip = isVip();
            req.vip = isVip ? 1 : 0;
        }
        req.gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();

        AppealApi.recordPayAction(req);
    }

    private static void savePurchaseTime(String gpdSku, long purchaseTime) {
        if (appContext == null) {
            return;
        }
        // The key is the id with "time_stamp" appended and no separator.
        PreferenceHelper.getInstance().getSharedPreferences(appContext, "AppBilling", Context.MODE_PRIVATE).edit().putLong(gpdSku + "time_stamp", purchaseTime).apply();
    }

    /**
     * Writes only unlockedSkus; prices and times are saved where they change.
     */
    static void persistState() {
        saveUnlockedSkus();
    }
}
