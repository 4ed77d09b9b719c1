package com.dranonix.art.generator.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.event.VipStateEvent;
import com.dranonix.art.generator.helper.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.billing.BillingManager;
import app.ui.binding.VipBinding;

/**
 * The VIP subscription page: the yearly and monthly plans with their store prices, continue to
 * buy through Google Play, restore. VIP comes only from a purchase the store reports; the page
 * then closes with RESULT_OK. Closing it any other way gives RESULT_CANCELED. The source number
 * tells which feature sent the user here.
 */
public class VipActivity extends BaseDialogActivity {
    public static final String EXTRA_SOURCE = "INPUT_FROM_TYPE";

    private VipBinding binding;
    private int source;

    public static void start(Context context, int source) {
        context.startActivity(intent(context, source));
    }

    public static void launch(Context context, int source) {
        start(context, source);
    }

    public static void openVip(Context context, int source) {
        start(context, source);
    }

    public static void launchForResult(Activity activity, int source, int requestCode) {
        activity.startActivityForResult(intent(activity, source), requestCode);
    }

    public static void openVipForResult(Context context, int source, int requestCode) {
        if (context instanceof Activity) {
            launchForResult((Activity) context, source, requestCode);
        } else {
            start(context, source);
        }
    }

    private static Intent intent(Context context, int source) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public int getSource() {
        return source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getIntExtra(EXTRA_SOURCE, 0);
        binding = VipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backImage.setOnClickListener(v -> finish());
        binding.subscriptionBox.setCallBack(this::restorePurchases);
        setResult(RESULT_CANCELED);
        if (BillingManager.isVip()) {
            onBecameVip();
            return;
        }
        binding.loadingLayout.setVisibility(View.GONE);
        // Fresh store prices; the plan buttons show them when they arrive.
        BillingManager.loadSkuDetails(true, null);
        EventBus.getDefault().register(this);
    }

    /**
     * Asks the server for the purchases of this account and tells its answer; without an account
     * the restore sign-in comes first. A plan the server holds makes the user VIP and closes the
     * page through the VIP event.
     */
    private void restorePurchases() {
        if (AccountManager.getInstance().isLoggedIn()) {
            BillingManager3.INSTANCE.restorePurchases();
        } else {
            AccountManager.getInstance().startGoogleSignInForRestore(this);
        }
    }

    /** A sign-in started here: a purchase asked for before it goes on, a restore is asked. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountManager.getInstance().onSignInResult(requestCode, data, this::buyChosenPlan);
        AccountManager.getInstance().onRestoreResult(requestCode, data, BillingManager3.INSTANCE::restorePurchases);
    }

    private void buyChosenPlan() {
        String sku = binding.subscriptionBox.getCurSku();
        if (sku != null) {
            BillingManager.launchSubs(this, sku);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateChanged(VipStateEvent event) {
        if (BillingManager.isVip()) {
            onBecameVip();
        }
    }

    private void onBecameVip() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
