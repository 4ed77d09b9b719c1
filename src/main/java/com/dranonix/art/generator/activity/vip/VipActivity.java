package com.dranonix.art.generator.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.event.VipStateEvent;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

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
     * Asks the store again for the purchases of this account; an owned plan makes the user VIP
     * and closes the page through the VIP event.
     */
    private void restorePurchases() {
        ToastUtils.showText(getString(R.string.screens_restoring));
        BillingManager3.INSTANCE.queryPurchases();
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
