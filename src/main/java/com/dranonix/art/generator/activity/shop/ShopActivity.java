/*
 * Builds two fixed pages in a ViewPager, the pack page and the plan page, with tabs that follow
 * the selected page. A buy or restore without an account first starts a sign-in. onActivityResult
 * then resumes the chosen purchase or the restore. EventBus events for a pack purchase or a VIP
 * change set the result and refresh the points and VIP views. Registration begins at the end of
 * onCreate and ends in onDestroy.
 */
package com.dranonix.art.generator.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.event.VipStateEvent;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.view.pro.SubscriptionOptionBoxLayout;
import com.dranonix.unidream.ai.drawing.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.billing.BillingManager;
import app.ui.binding.ActivityShopBinding;
import app.ui.binding.ExtraCardPageBinding;
import event.PackPurchaseEvent;

/**
 * The shop: page 0 sells point packs (300, 1500, 3000) through Google Play, page 1 the VIP plans.
 * The top bar shows the points the account holds. VIP users open on the packs, others on the
 * plans. Points and VIP come only from purchases the store reports; after one the page returns
 * RESULT_OK (INPUT_REWARD_AD false: the shop shows no ads).
 */
public class ShopActivity extends BaseDialogActivity {
    /**
     * The key matches VipActivity's, so callers can pass the same source number to either page.
     */
    public static final String EXTRA_SOURCE = "INPUT_FROM_TYPE";
    public static final String EXTRA_REWARD_AD = "INPUT_REWARD_AD";
    /**
     * The index matches the pack buttons in order: 0, 1 and 2 on the pack page.
     */
    private static final String[] PACK_SKUS = {
            "com.dranonix.unidream.ai.drawing.300credits",
            "com.dranonix.unidream.ai.drawing.1500credits",
            "com.dranonix.unidream.ai.drawing.3000credits"};

    private ActivityShopBinding binding;
    private ExtraCardPageBinding packPage;
    private int source;
    /** The pack tapped before the sign-in it asked for, -1 for none. */
    private int chosenPack = -1;
    private SubscriptionOptionBoxLayout planPage;

    /**
     * start, launch(Context, int) and openWithSource all open the shop the same way, with no
     * result expected.
     */
    public static void start(Context context, int source) {
        context.startActivity(intent(context, source));
    }

    public static void launch(Context context, int source) {
        start(context, source);
    }

    public static void launch(Activity activity, int source, int requestCode) {
        startForResult(activity, source, requestCode);
    }

    public static void openWithSource(Context context, int source) {
        start(context, source);
    }

    public static void startForResult(Activity activity, int source, int requestCode) {
        activity.startActivityForResult(intent(activity, source), requestCode);
    }

    private static Intent intent(Context context, int source) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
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
        binding = ActivityShopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // The result stays CANCELED unless a purchase event replaces it, so leaving with back
        // reports no purchase.
        setResult(RESULT_CANCELED);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.rlLoading.setVisibility(View.GONE);

        View packRoot = getLayoutInflater().inflate(R.layout.view_extra_card_page, null, false);
        packPage = ExtraCardPageBinding.bind(packRoot);
        packPage.tvExtraCards10.setOnClickListener(v -> buyPack(0));
        packPage.tvExtraCards50.setOnClickListener(v -> buyPack(1));
        packPage.tvExtraCards100.setOnClickListener(v -> buyPack(2));
        packPage.tvBtnUpdateVip.setOnClickListener(v -> binding.viewPager.setCurrentItem(1));
        packPage.tvRestore.setOnClickListener(v -> restorePurchases());
        planPage = new SubscriptionOptionBoxLayout(this);
        planPage.setCallBack(this::restorePurchases);

        // Both pages are built once and reused; the adapter only adds and removes these same two
        // views.
        View[] pages = {packRoot, planPage};
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the view itself, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        binding.tvExtraCards.setOnClickListener(v -> binding.viewPager.setCurrentItem(0));
        binding.tvMembership.setOnClickListener(v -> binding.viewPager.setCurrentItem(1));
        // When first is 0, the pager is already on page 0 and reports no page change, so the tabs
        // are marked directly below.
        int first = BillingManager.isVip() ? 0 : 1;
        binding.viewPager.setCurrentItem(first, false);
        selectTab(first);

        // The product details are requested at creation so the purchase flows have them.
        BillingManager.loadSkuDetails(false, null);
        refreshState();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points and VIP state are read again on each return to the page, for example after the
        // store's purchase screen closes.
        refreshState();
    }

    private void selectTab(int position) {
        binding.tvExtraCards.setSelected(position == 0);
        binding.tvMembership.setSelected(position == 1);
    }

    private void refreshState() {
        binding.tvProCardsCount.setText(String.valueOf(BillingManager3.INSTANCE.getProCardCount()));
        boolean vip = BillingManager.isVip();
        // VIP users see the VIP tip on the pack page; others see the button that switches to the
        // plan page.
        packPage.rlVipUserTip.setVisibility(vip ? View.VISIBLE : View.GONE);
        packPage.tvBtnUpdateVip.setVisibility(vip ? View.GONE : View.VISIBLE);
    }

    private void buyPack(int index) {
        // Without an account the purchase could not be credited: the sign-in prompt comes first.
        chosenPack = index;
        // When this returns true the purchase stops here; buyChosen launches it after the sign-in
        // result comes back.
        if (AccountManager.getInstance().checkLoginOrPrompt(this)) {
            return;
        }
        BillingManager.launchInapp(this, PACK_SKUS[index]);
    }

    private void restorePurchases() {
        // With an account the restore runs at once; without one, the restore sign-in comes first
        // and onActivityResult finishes it.
        if (AccountManager.getInstance().isLoggedIn()) {
            BillingManager3.INSTANCE.restorePurchases();
        } else {
            AccountManager.getInstance().startGoogleSignInForRestore(this);
        }
    }

    /** A sign-in started here: the purchase asked for before it goes on, a restore is asked. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handlers get every result with its request code, one resuming a purchase and the
        // other a restore.
        AccountManager.getInstance().onSignInResult(requestCode, data, this::buyChosen);
        AccountManager.getInstance().onRestoreResult(requestCode, data, BillingManager3.INSTANCE::restorePurchases);
    }

    private void buyChosen() {
        // The page on screen after sign-in decides what is bought: on the pack page the remembered
        // pack, on the plan page the plan selected there. With no pack or plan chosen, nothing is
        // launched.
        if (binding.viewPager.getCurrentItem() == 0 && chosenPack >= 0) {
            BillingManager.launchInapp(this, PACK_SKUS[chosenPack]);
        } else if (binding.viewPager.getCurrentItem() == 1 && planPage.getCurSku() != null) {
            BillingManager.launchSubs(this, planPage.getCurSku());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPackPurchased(PackPurchaseEvent event) {
        Intent data = new Intent();
        // The caller learns that the points came from a purchase, not a rewarded ad.
        data.putExtra(EXTRA_REWARD_AD, false);
        setResult(RESULT_OK, data);
        // The credit count is refreshed on the billing side before the bar is redrawn.
        BillingManager3.INSTANCE.refreshCredits();
        refreshState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateChanged(VipStateEvent event) {
        // Only a change that leaves the user VIP sets RESULT_OK; a change to non-VIP just
        // refreshes the views.
        if (BillingManager.isVip()) {
            setResult(RESULT_OK);
        }
        refreshState();
    }

    @Override
    protected void onDestroy() {
        // The check avoids unregistering a subscriber that is not registered, which EventBus would
        // not accept.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
