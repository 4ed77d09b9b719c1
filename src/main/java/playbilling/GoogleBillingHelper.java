/*
 * init creates the client and opens the connection, and it must run before any other call that
 * uses the client. launchBillingFlow needs cached SkuDetails. On a cache miss it calls
 * querySkuDetails, then calls itself again once the sku is cached. Before launching it records the
 * sku and type in pendingSku and pendingType, which onPurchasesUpdated uses to report the result.
 * queryPurchases chains the in-app query and the subscription query into one map. refreshPurchases
 * consumes matching in-app purchases and reports once every consume has answered.
 */
package playbilling;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's glue around Google Play Billing: one BillingClient, purchases checked against the
 * app's public key, results handed to one BillingListener. Without a Play Store the connection
 * fails and nothing is ever bought.
 */
public class GoogleBillingHelper implements PurchasesUpdatedListener {
    private static final String TAG = "GoogleBillingHelper";
    private static final GoogleBillingHelper INSTANCE = new GoogleBillingHelper();

    /**
     * record is true when Play returned a purchase that was rejected (not in PURCHASED state, or
     * with a bad signature). It is false when no usable purchase came back or the sku's details
     * could not be found.
     */
    public interface BillingListener {
        void onPurchaseFail(String sku, String skuType, boolean record);

        void onConsumePurchasesFinished(List<Purchase> purchases, List<BillingResult> results);

        void onQueryPurchasesFinished(Map<String, Purchase> purchases);

        void onPurchaseCancel();

        void onBillingSetupFinished();

        void onPurchaseSuccess(Purchase purchase, String skuType);

        void onBillingClientConnectFailed();
    }

    /**
     * Null until init; a second init replaces it with a new client.
     */
    private BillingClient client;
    private BillingListener listener;
    private String publicKey;
    /**
     * Filled by querySkuDetails, keyed by sku, with newer details replacing older ones;
     * launchBillingFlow reads it.
     */
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    /**
     * These hold the last launched sku and type; a second launch before the first finishes
     * overwrites them.
     */
    private String pendingSku;
    private String pendingType;

    public static GoogleBillingHelper getInstance() {
        return INSTANCE;
    }

    public void setBillingListener(BillingListener listener) {
        this.listener = listener;
    }

    public void init(Context context, String base64PublicKey) {
        publicKey = base64PublicKey;
        // The application context keeps the client from holding an activity.
        client = BillingClient.newBuilder(context.getApplicationContext()).setListener(this).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Log.i(TAG, "billing setup: " + result.getResponseCode() + " " + result.getDebugMessage());
                // Without a listener, the setup result is only logged.
                if (listener == null) return;
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onBillingSetupFinished();
                } else {
                    listener.onBillingClientConnectFailed();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is reported as a connect failure; nothing here reconnects.
                if (listener != null) listener.onBillingClientConnectFailed();
            }
        });
    }

    public boolean isReady() {
        return client != null && client.isReady();
    }

    public boolean isSubscriptionSupported() {
        return isReady() && client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK;
    }

    /** Owned in-app and subscription purchases, keyed by their first sku. */
    public void queryPurchases() {
        // When the client is not ready, no callback is made at all.
        if (!isReady()) return;
        Map<String, Purchase> owned = new HashMap<>();
        // Subscriptions are queried only after the in-app answer arrives, so the listener gets
        // both kinds in one map. Response codes are not checked.
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inappResult, inapp) -> {
            add(owned, inapp);
            client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subs) -> {
                add(owned, subs);
                if (listener != null) listener.onQueryPurchasesFinished(owned);
            });
        });
    }

    private void add(Map<String, Purchase> owned, List<Purchase> purchases) {
        for (Purchase p : purchases) {
            // Purchases without skus or with a failing signature are left out. A later purchase
            // with the same first sku replaces the earlier one.
            if (!p.getSkus().isEmpty() && isSignatureValid(p)) owned.put(p.getSkus().get(0), p);
        }
    }

    public void querySkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        if (!isReady()) {
            // Answers at once with SERVICE_DISCONNECTED and an empty list, so the caller always
            // gets a response.
            responseListener.onSkuDetailsResponse(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build(), Collections.emptyList());
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(skus)).setType(skuType).build();
        client.querySkuDetailsAsync(params, (result, list) -> {
            // A null list is treated as empty before the details are cached.
            List<SkuDetails> details = list != null ? list : Collections.emptyList();
            for (SkuDetails d : details) skuDetails.put(d.getSku(), d);
            responseListener.onSkuDetailsResponse(result, details);
        });
    }

    public void launchBillingFlow(Activity activity, String sku, String skuType) {
        SkuDetails details = skuDetails.get(sku);
        if (details == null) {
            querySkuDetails(skuType, Collections.singletonList(sku), (result, list) -> {
                // Retries only when the query cached this sku, so the second call finds the
                // details and cannot loop. Otherwise the purchase fails with record false.
                if (skuDetails.containsKey(sku)) {
                    launchBillingFlow(activity, sku, skuType);
                } else if (listener != null) {
                    listener.onPurchaseFail(sku, skuType, false);
                }
            });
            return;
        }
        // Set before launching, because onPurchasesUpdated has only these values to name the sku
        // and type.
        pendingSku = sku;
        pendingType = skuType;
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (listener == null) return;
        int code = result.getResponseCode();
        // Every returned purchase is judged on its own. A PENDING purchase, or one with a bad
        // signature, is reported as a failure with record true.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase p : purchases) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && isSignatureValid(p)) {
                    listener.onPurchaseSuccess(p, pendingType);
                } else {
                    listener.onPurchaseFail(pendingSku, pendingType, true);
                }
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.onPurchaseCancel();
        } else {
            // Any other code, or OK with a null list, is a failure with record false.
            listener.onPurchaseFail(pendingSku, pendingType, false);
        }
    }

    /** purchaseData: the purchase's original JSON. */
    public void acknowledgePurchase(String purchaseData, AcknowledgePurchaseResponseListener responseListener) {
        String token;
        try {
            // If the JSON does not parse, nothing is sent and responseListener is never called.
            token = new Purchase(purchaseData, "").getPurchaseToken();
        } catch (JSONException e) {
            return;
        }
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), responseListener);
    }

    /** Consumes the owned in-app purchases of the given skus, so they can be bought again. */
    public void refreshPurchases(List<String> skus) {
        if (!isReady()) return;
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (queryResult, owned) -> {
            List<Purchase> toConsume = new ArrayList<>();
            for (Purchase p : owned) {
                // Matches on the first sku only, and the response code of the query is not
                // checked.
                if (!p.getSkus().isEmpty() && skus.contains(p.getSkus().get(0))) toConsume.add(p);
            }
            List<Purchase> consumed = new ArrayList<>();
            List<BillingResult> results = new ArrayList<>();
            // With nothing to consume, empty lists are reported at once, since no consume callback
            // will fire.
            if (toConsume.isEmpty() && listener != null) listener.onConsumePurchasesFinished(consumed, results);
            for (Purchase p : toConsume) {
                client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(), (r, token) -> {
                    consumed.add(p);
                    results.add(r);
                    // Each consume adds its purchase and result together, so the two lists stay
                    // index-aligned whatever order the answers arrive in. With three purchases,
                    // the listener fires once, after the third answer, including for failed
                    // consumes.
                    if (results.size() == toConsume.size() && listener != null) {
                        listener.onConsumePurchasesFinished(consumed, results);
                    }
                });
            }
        });
    }

    /** The purchase's JSON must carry Play's signature under the app's public key. */
    private boolean isSignatureValid(Purchase purchase) {
        // A missing key or signature fails at once.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(purchase.getSignature())) return false;
        try {
            // The key is decoded from Base64 X.509 form on every check.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The bytes checked are the purchase's original JSON in the platform's default
            // charset.
            verifier.update(purchase.getOriginalJson().getBytes());
            return verifier.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            // Any parsing or crypto error counts as an invalid signature.
            Log.w(TAG, "purchase signature not valid", e);
            return false;
        }
    }
}
