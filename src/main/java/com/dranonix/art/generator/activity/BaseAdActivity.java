/*
 * Shows ads only to users who are not VIP, as reported by BillingManager.isVip(). The
 * R.id.ad_layout banner container is collapsed to zero height or restored to wrap_content on every
 * resume, and again whenever a VipStateEvent arrives on the main thread.
 */
package com.dranonix.art.generator.activity;

import android.view.View;
import android.view.ViewGroup;

import com.dranonix.unidream.ai.drawing.R;

import ads.AdBannerEvent;

import ads.AdBaseActivity;

import com.dranonix.art.generator.event.VipStateEvent;

import org.greenrobot.eventbus.Subscribe;

import app.billing.BillingManager;

import org.greenrobot.eventbus.ThreadMode;

public class BaseAdActivity extends AdBaseActivity {

    @Override
    public boolean shouldShowAd() {
        return !BillingManager.isVip();
    }

    public boolean isVipUser() {
        return BillingManager.isVip();
    }

    public void refreshAdBannerVisibility() {
        View adLayout = findViewById(R.id.ad_layout);
        if (adLayout != null) {
            ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
            layoutParams.height = shouldShowAd() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            adLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshAdBannerVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVipState(VipStateEvent event) {
        refreshAdBannerVisibility();
        // Hands a fresh AdBannerEvent to the inherited banner handler so the banner is rebuilt
        // after the VIP state changes.
        onReceiveAdBannerCreate(new AdBannerEvent());
    }
}
