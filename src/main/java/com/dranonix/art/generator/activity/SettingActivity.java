/*
 * Shows a settings panel that slides over the screen and lets the user drag it down or tap above
 * it to close it, fills in point balances, VIP state, the restore-purchase entry and a
 * translate-mode switch, and routes each row's click to a dialog or another activity. onCreate
 * builds the binding first, and every update helper reads from it, so none may run before it.
 * onResume and the RestoreEvent subscription refresh the account-dependent rows, and two observed
 * LiveData sources refresh the points and VIP rows. Dismissal always goes through animateDismiss,
 * which slides the panel to the bottom of the screen and then calls finish.
 */
package com.dranonix.art.generator.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.ArtworkUpdatePopup;
import com.dranonix.art.generator.dialog.PurchaseHintDialog;
import com.dranonix.art.generator.dialog.RestoreHintDialog;
import com.dranonix.art.generator.dialog.RateUsDialog;
import com.dranonix.art.generator.dialog.RestoreConfirmDialog;
import com.dranonix.art.generator.dialog.VipTipDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.http.client.ServerSetting;
import com.dranonix.art.generator.manager.AppealStatusManager;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.GeometryUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.vm.StopServiceViewModel;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.unidream.ai.drawing.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.tracking.EventTracker;
import app.billing.BillingManager;
import app.ui.binding.SettingBinding;
import app.ui.dialog.DismissDialog;
import app.ui.dialog.ConfirmDismissDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.RestoreEvent;

import purchase.PurchaseService;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页
 */
public class SettingActivity extends BaseArtworkActivity {
    /**
     * Resting top of the panel: drags are clamped to it, animateToTop returns to it and it offsets
     * the drag position so a drag starts from the resting place.
     */
    private static final int MIN_TOP_MARGIN = DisplayUtils.dpToPx(40.0F);
    SettingBinding binding;
    /**
     * Both animators are kept so a new touch or onDestroy can cancel whichever one is running.
     */
    private ValueAnimator topAnimator;
    private ValueAnimator dismissAnimator;
    private int touchSlop;
    // -1: idle, 0: pressed, 2: dragging the panel
    private int touchState = -1;
    /**
     * Where the gesture began; used for the slop check, the drag offset and the tap-above-panel
     * test.
     */
    private final PointF touchDownPoint = new PointF();
    /**
     * Wall-clock time of ACTION_DOWN; an up or cancel less than 200 ms later counts as a quick
     * tap.
     */
    private long touchDownTime = 0;
    /**
     * True from onResume until onStop.
     */
    private boolean visible;

    /**
     * Creates the activity-scoped ViewModelProvider on first access instead of in the constructor.
     */
    public final LazyValue<androidx.lifecycle.ViewModelProvider> viewModelStoreHolder = new LazyValue<>(this::createViewModelStore);

    @Override
    public ViewGroup getContainerView() {
        return binding.getRoot();
    }

    private androidx.lifecycle.ViewModelProvider createViewModelStore() {
        return new androidx.lifecycle.ViewModelProvider(this);
    }

    @Override
    public LazyValue<androidx.lifecycle.ViewModelProvider> getViewModelProviderHolder() {
        return viewModelStoreHolder;
    }

    @Override
    public boolean isLoggedIn() {
        // Reports the visible flag, not an account state.
        return visible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before every helper below, since they
        // all read views from it.
        binding = SettingBinding.inflate(getLayoutInflater());
        // Paired with unregister(this) in onDestroy; keep both calls matched.
        EventBus.getDefault().register(this);
        setContentView(binding.getRoot());
        // Platform touch slop in pixels; onTouchEvent needs a move at least this far before it
        // starts dragging.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        setupViews();
        bindClickListeners();
        observeLiveData();
        AppealStatusManager.getInstance().refreshStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running slide so its update listener does not keep moving views after
        // teardown.
        cancelAnimators();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes at once; it runs the slide-out animation, whose end calls finish.
        animateDismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login or subscription state may have changed on another screen, so these rows are
        // rebuilt each time the page returns.
        updateRestoreButton();
        updateSyncVisibility();
        visible = true;
        // back from the account deletion page: a deleted account is signed out here
        AccountManager.getInstance().checkDeleteAccountState(() -> ThreadUtils.runOnUi(this::onAccountChecked));
    }

    private void onAccountChecked() {
        // The check calls back later; if the activity was destroyed meanwhile, touching its views
        // is skipped.
        if (!isDestroyed()) {
            updateRestoreButton();
            updateSyncVisibility();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the sign-in result; on completion purchases are synced on a background
        // thread.
        if (requestCode == 1) {
            AccountManager.getInstance().onSignInResult(requestCode, data, SettingActivity::syncAccountAsync);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRestoreUI(RestoreEvent event) {
        updateRestoreButton();
    }

    private void setupViews() {
        // Orientation is locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        BillingManager3.INSTANCE.queryPurchases();
        if (UserPrefs.isDreamHidden()) {
            // INVISIBLE rather than GONE keeps the space of these views in the layout.
            binding.ivProUsers.setVisibility(View.INVISIBLE);
            binding.tvProUsers.setVisibility(View.INVISIBLE);
        }
        binding.useSpecificationsLayout.setVisibility(StopServiceViewModel.getInstance().agreedLiveData.getValue() ? View.VISIBLE : View.GONE);
        binding.containerLayout.setBackgroundResource(R.drawable.setting_pop_bg_32);
        String versionStr = String.format(Locale.getDefault(), getString(R.string.Version_Code), "4.0.2");
        binding.versionText.setText(versionStr);

        // The string takes two numbers from BillingManager3, the free count and the extra count,
        // in that order.
        String proUserStr = String.format(getString(R.string.Pro_users_have_300), BillingManager3.INSTANCE.getProFreeCount(), BillingManager3.INSTANCE.getProExtraCount());
        binding.tvProUsers.setText(proUserStr);
        // Chinese locales, identified by language_key "zh" or "zhTW", get a different tip image.
        if ("zh".equals(getString(R.string.language_key)) || "zhTW".equals(getString(R.string.language_key)))
            binding.ivSettingTip.setImageResource(R.drawable.img_setting_tip_1);
        // Order matters: updateVipUi runs after updatePointsUi and overrides the visibility it set
        // for proFreeText and vipProcardTipIcon, and updateSubscribeButton runs after updateVipUi,
        // so its rule decides the manage-subscription button here.
        updateRestoreButton();
        updatePointsUi();
        updateVipUi();
        updateSubscribeButton();
        updateSwitchState();
        updateSyncVisibility();
        // Purchases are synced only when an account id is present.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())) {
            BillingManager3.INSTANCE.syncPurchases();
        }
        resizeSwitch();
    }

    /**
     * Scales the switch to a 40:19 box based on a 375-unit-wide design; a 1080 px screen gives
     * 1080*40/375 = 115 and 1080*19/375 = 54 after integer division.
     */
    private void resizeSwitch() {
        ViewGroup.LayoutParams layoutParams = binding.switchTranslateModelIcon.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth() * 40 / 375;
        layoutParams.height = DisplayUtils.getScreenWidth() * 19 / 375;
        binding.switchTranslateModelIcon.setLayoutParams(layoutParams);
    }

    private void bindClickListeners() {
        binding.backIcon.setOnClickListener(this::onBackClick);
        binding.btnManageSubscription.setOnClickListener(this::onManageSubscriptionClick);
        binding.privacyLayout.setOnClickListener(this::onPrivacyClick);
        binding.termLayout.setOnClickListener(this::onTermsClick);
        binding.btnSupport.setOnClickListener(this::onSupportClick);
        binding.subDescriptionLayout.setOnClickListener(this::onPurchaseDescriptionClick);
        binding.addIcon.setOnClickListener(this::onShopClick);
        binding.buyVipLayout.setOnClickListener(this::onVipClick);
        binding.creativeOpenrailLayout.setOnClickListener(this::onLicenseClick);
        binding.restorePurchaseLayout.setOnClickListener(this::onRestoreClick);
        binding.useSpecificationsLayout.setOnClickListener(this::onUseSpecificationClick);
        binding.whatsNewLayout.setOnClickListener(this::onUpdateClick);
        binding.vipProcardTipIcon.setOnClickListener(this::onOptionClick);
        binding.deleteAccountLayout.setOnClickListener(this::onLoginClick);
    }

    private void observeLiveData() {
        StopServiceViewModel.getInstance().agreedLiveData.observe(this, this::onProStateChanged);
        AILabViewModelHolder.getInstance().pointsUpdated.observe(this, this::onPointsChanged);
    }

    /**
     * Shows the use-specifications row only while the observed value is true.
     */
    private void onProStateChanged(Boolean isSub) {
        binding.useSpecificationsLayout.setVisibility(isSub ? View.VISIBLE : View.GONE);
    }

    private void onPointsChanged(Boolean v) {
        // Points are refreshed before VIP so the VIP rules decide the final visibility of the
        // shared views.
        updatePointsUi();
        updateVipUi();
    }

    private void openShop() {
        // Ignores taps that ClickUtils reports as too fast, so one burst of taps cannot open the
        // shop twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        ShopActivity.start(this, 1);
    }

    private static void syncAccount() {
        // The login check runs on the background thread just before syncing, so a sign-in that
        // failed causes no sync.
        if (AccountManager.getInstance().isLoggedIn()) {
            BillingManager3.INSTANCE.syncPurchases();
        }
    }

    private static void syncAccountAsync() {
        ThreadUtils.runInBackground(SettingActivity::syncAccount);
    }

    /**
     * The delete-account row exists only for signed-in users.
     */
    private void updateSyncVisibility() {
        if (AccountManager.getInstance().isLoggedIn()){
            binding.deleteAccountLayout.setVisibility(View.VISIBLE);
        }else {
            binding.deleteAccountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds three balance labels (daily free, VIP, extra), hides any whose balance is zero, sizes
     * the text from how many are shown, and feeds the nonzero balances to the segmented progress
     * bar.
     */
    private void updatePointsUi() {
        int restPoints = BillingManager2.DREAM_FREE.getRestPoints();
        String dailyFreeStr = String.format(Locale.getDefault(),
                getString(R.string.Daily_Free),
                restPoints);
        binding.dailyFreeText.setText(dailyFreeStr);
        binding.dailyFreeText.setVisibility(restPoints == 0 ? View.GONE : View.VISIBLE);

        // Counts labels that stay visible, from 0 to 3; three labels share one row, so three
        // visible labels get a smaller font.
        int visibleCount = 0;
        if (restPoints > 0) {
            visibleCount++;
        }
        LinearLayout.LayoutParams freeLayoutParams = (LinearLayout.LayoutParams) binding.extraCardsText.getLayoutParams();
        // When the daily label is hidden the extra label becomes the first item and gets 25dp of
        // left margin; otherwise 4dp next to it.
        freeLayoutParams.leftMargin = DisplayUtils.dpToPx(restPoints == 0 ? 25.0F : 4.0F);
        binding.extraCardsText.setLayoutParams(freeLayoutParams);

        int vipRestPoints = BillingManager2.DREAM_VIP.getRestPoints();
        String vipFreeStr = String.format(Locale.getDefault(),
                getString(R.string.Pro_Free),
                vipRestPoints);
        binding.proFreeText.setText(vipFreeStr);
        // The VIP label and its tip icon show only for a VIP user with a positive VIP balance.
        binding.proFreeText.setVisibility(vipRestPoints == 0
                || BillingManager.isVip() != true ? View.GONE : View.VISIBLE);
        binding.vipProcardTipIcon.setVisibility(vipRestPoints == 0
                || BillingManager.isVip() != true ? View.GONE : View.VISIBLE);
        visibleCount += vipRestPoints == 0
                || BillingManager.isVip() != true ? 0 : 1;

        int costRestPoints = BillingManager2.DREAM_COST.getRestPoints();
        String costFreeStr = String.format(Locale.getDefault(),
                getString(R.string.Extra_Cards_Count),
                costRestPoints);
        binding.extraCardsText.setText(costFreeStr);
        binding.extraCardsText.setVisibility(costRestPoints == 0 ? View.GONE : View.VISIBLE);
        visibleCount += costRestPoints > 0 ? 1 : 0;

        int sumRestPoints = BillingManager2.Companion.getPoints();
        String sumFreeStr = String.format(Locale.getDefault(),
                getString(R.string.count_Unused),
                sumRestPoints);
        binding.notUseToSumText.setText(sumFreeStr);
        // With all three labels visible, Chinese locales use 9dp and others 8dp; with two or fewer
        // every label uses 10dp.
        if (visibleCount >= 3 && (getString(R.string.language_key).equals("zh") || getString(R.string.language_key).equals("zhTW"))) {
            binding.proFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            binding.extraCardsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            binding.dailyFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        } else if (visibleCount >= 3) {
            binding.proFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            binding.extraCardsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            binding.dailyFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        } else {
            binding.proFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            binding.extraCardsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            binding.dailyFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        // Segments are appended in the order VIP, extra, daily, then the remainder, each with its
        // own color, and only when positive; a VIP with 5 VIP points, 0 extra and 3 daily gets
        // values [5, 3].
        List<Integer> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        if (BillingManager.isVip() && vipRestPoints > 0) {
            values.add(vipRestPoints);
            colors.add(0xFF222EE6);
        }
        if (costRestPoints > 0) {
            values.add(costRestPoints);
            colors.add(0xFFEE8547);
        }
        if (restPoints > 0) {
            values.add(restPoints);
            colors.add(0xFF7E93AD);
        }
        // Total points minus the total read above; this adds a white segment only when the two
        // reads differ.
        int sum = BillingManager2.Companion.getPoints() - sumRestPoints;
        if (sum > 0) {
            values.add(sum);
            colors.add(0xFFFFFFFF);
        }

        // setSegments takes primitive arrays, so the boxed lists are copied one element at a time;
        // both lists always have the same length.
        int[] valuesList = new int[values.size()];
        int[] colorsList = new int[colors.size()];
        for (int i = 0; i < values.size(); i++) {
            valuesList[i] = values.get(i);
        }
        for (int i = 0; i < colors.size(); i++) {
            colorsList[i] = colors.get(i);
        }
        binding.proCardProgress.setSegments(valuesList, colorsList);
    }

    private void updateSubscribeButton() {
        // The manage-subscription button needs an available purchase service and a non-VIP user.
        if (PurchaseService.getInstance().isAvailable() && !BillingManager.isVip()) {
            binding.btnManageSubscription.setVisibility(View.VISIBLE);
        } else {
            binding.btnManageSubscription.setVisibility(View.GONE);
        }
    }

    private void updateRestoreButton() {
        // Hidden first so that every early return below leaves the row hidden.
        binding.restorePurchaseLayout.setVisibility(View.GONE);
        // 未登录不能恢复
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        // 非vip，也显示
        if (!BillingManager3.INSTANCE.isSubscribed()) {
            binding.restorePurchaseLayout.setVisibility(View.VISIBLE);
            // Default title at 14dp; the two appeal states below replace it with a smaller 11dp
            // message that has one colored span.
            binding.restorePurchaseTitleText.setText(getString(R.string.Restore_your_purchase));
            binding.restorePurchaseTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            if (AppealStatusManager.getInstance().isWaiting()) {
                binding.restorePurchaseTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                // The fixed substring "48" in the waiting message is drawn in the highlight color.
                TextViewUtil.setHighlightText(binding.restorePurchaseTitleText, getString(R.string.dialog_restore_waiting_message),
                        "48", Color.parseColor("#8487F5"));
            } else if (AppealStatusManager.getInstance().isRefused()) {
                binding.restorePurchaseTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                TextViewUtil.setHighlightText(binding.restorePurchaseTitleText,
                        getString(R.string.Restore_your_purchase_refuse),
                        getString(R.string.Restore_your_purchase_refuse_key),
                        Color.parseColor("#8487F5"));
            }
        }
    }

    private void updateSwitchState() {
        // isNext is true when high quality is disabled; it is read once here and captured by the
        // click listener, so it stays fixed until this method runs again.
        boolean isNext = !ConfigManager3.getInstance().isHighQualityEnabled();
        // Translate mode 0 shows the right-hand image and any other value the left-hand one.
        if (UserPrefs.getTranslateMode() == 0) {
            binding.switchTranslateModelIcon.setImageResource(R.drawable.switch_btn_right);
        } else {
            binding.switchTranslateModelIcon.setImageResource(R.drawable.switch_left_btn);
        }
        updateSwitchImage(isNext);
        binding.switchTranslateModelIcon.setOnClickListener(v -> onSwitchClick(isNext, v));
        binding.translateModeLayout.setOnClickListener(this::onAgreementClick);
        // With high quality disabled the label turns red and the hint icon opens the consent
        // dialog instead of the agreement dialog.
        if (isNext) {
            binding.gptTranslateUnServiceIcon.setImageResource(R.drawable.icon_pop_highqulity_error2);
            binding.translateModeText.setTextColor(Color.parseColor("#D94545"));
            binding.gptTranslateUnServiceIcon.setOnClickListener(this::onErrorHintClick);
        } else {
            binding.gptTranslateUnServiceIcon.setImageResource(R.drawable.setting_icon_hint2);
            binding.gptTranslateUnServiceIcon.setOnClickListener(this::onHintClick);
        }
    }

    private void onSwitchClick(boolean isNext, View v) {
        // isNext is the value captured when the listener was set, not a fresh read of the config.
        applySwitch(isNext);
    }

    private void onAgreementClick(View v) {
        showAgreementDialog();
    }

    private void onErrorHintClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        showConsentDialog();
    }

    private void onHintClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        showAgreementDialog();
    }

    private void updateVipUi() {
        // isPro is unboxed directly, so this reads whatever the holder currently stores.
        if (AILabViewModelHolder.getInstance().isPro.getValue()) {
            binding.proFreeText.setVisibility(View.VISIBLE);
            binding.vipProcardTipIcon.setVisibility(View.VISIBLE);
            binding.vipIcon.setVisibility(View.VISIBLE);
            String validityText = buildValidityText();
            if (TextUtils.isEmpty(validityText)) {
                binding.vipTimeText.setVisibility(View.INVISIBLE);
            } else {
                binding.vipTimeText.setText(validityText);
                binding.vipTimeText.setVisibility(View.VISIBLE);
            }
            // A pro user sees the validity range instead of the buy row and the
            // manage-subscription button.
            binding.buyVipLayout.setVisibility(View.GONE);
            binding.btnManageSubscription.setVisibility(View.GONE);
        } else {
            binding.proFreeText.setVisibility(View.GONE);
            binding.vipProcardTipIcon.setVisibility(View.GONE);
            binding.vipIcon.setVisibility(View.INVISIBLE);
            binding.vipTimeText.setVisibility(View.INVISIBLE);
            binding.buyVipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns "start – end" text for the current month: the start is today and the end is the last
     * day of this month, since the lenient Calendar turns day 0 of next month into the last day of
     * the current one.
     */
    private String buildValidityText() {
        String startDate = formatDate(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // Add the month before setting day 0; the reverse order would step back into the previous
        // month first.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        String endDate = formatDate(calendar.getTimeInMillis());
        return String.format(Locale.getDefault(), getString(R.string.vip_validity), startDate, endDate);
    }

    private void onPurchaseDescriptionClick(View v) {
        startActivity(new Intent(this, PurchaseDescriptionActivity.class));
    }

    private void onShopClick(View v) {
        openShop();
    }

    private void onVipClick(View v) {
        // Request code 10 is passed along to the VIP screen.
        VipActivity.start(this, 10);
    }

    private void onLicenseClick(View v) {
        Intent intent = new Intent(this, LocalHtmlActivity.class);
        // The page is loaded from the server base URL joined with the license file path, and
        // USE_URL tells LocalHtmlActivity to treat the path as a URL.
        intent.putExtra("INPUT_HTML_PATH", ServerSetting.serverUrl() + "/creative_openrail_m_license.html");
        intent.putExtra("INPUT_TITLE", "Creative-openrail-m License");
        intent.putExtra("USE_URL", true);
        startActivity(intent);
    }

    private void onRestoreClick(View v) {
        // Routes by appeal status: waiting shows a confirmation, unset or rejected shows the
        // restore guide once, none shows the purchase hint once, and any other status opens the
        // restore screen directly.
        if (AppealStatusManager.getInstance().isWaiting()) {
            // 等待客服协助恢复
            new RestoreConfirmDialog(this, false).show();
        } else if (AppealStatusManager.getInstance().getStatus() == AppealStatusManager.STATUS_UNSET
                || AppealStatusManager.getInstance().getStatus() == AppealStatusManager.STATUS_REJECTED) {
            // 判断显示引导弹窗
            if (!UserPrefs.isRestoreGuideShown()) {
                // 去引导弹出
                new RestoreHintDialog(this).show();
                // The flag is written after the dialog is shown, so the guide appears at most
                // once; the same flag gates the purchase hint below, so together they show only
                // once.
                UserPrefs.setRestoreGuideShown(true);
            } else {
                RestorePurchaseActivity.start(this);
            }
        } else if (AppealStatusManager.getInstance().getStatus() == AppealStatusManager.STATUS_NONE) {
            if (!UserPrefs.isRestoreGuideShown()) {
                new PurchaseHintDialog(this).show();
                UserPrefs.setRestoreGuideShown(true);
            } else {
                RestorePurchaseActivity.start(this);
            }
        } else {
            RestorePurchaseActivity.start(this);
        }
    }

    private void onUseSpecificationClick(View v) {
        UseSpecificationsActivity.launch(this, false);
    }

    private void onUpdateClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Opens the update popup with false and an empty string as arguments.
        ArtworkUpdatePopup.show(this, false, "");
    }

    private void onOptionClick(View v) {
        showOptionDialog();
    }

    private void onLoginClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Despite its name this handler opens the delete-account dialog; onResume checks the
        // outcome when the user comes back.
        AccountManager.getInstance().showDeleteAccountDialog(this);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
        // The panel enters with the bottom_in animation, and 0 means no exit animation for the
        // caller.
        activity.overridePendingTransition(R.anim.bottom_in, 0);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onManageSubscriptionClick(View v) {
        if (!BillingManager.isVip() && PurchaseService.getInstance().isAvailable()) {
            PurchaseService.getInstance().openManageSubscription(this);
        }
        // The click is logged whether or not the manage-subscription page actually opened.
        EventTracker.logManageSubscriptionClick();
    }

    private void onPrivacyClick(View v) {
        LocalHtmlActivity.showPrivacyPolicy(this);
    }

    private void onTermsClick(View v) {
        LocalHtmlActivity.showTermsOfUse(this);
    }

    private void onSupportClick(View v) {
        new RateUsDialog(this).show();
    }

    /**
     * Drives the drag-to-close gesture: down records the start point, moves beyond the slop drag
     * the panel, and up or cancel either closes the page or snaps the panel back to the top.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a slide stops it, so the finger takes over from the panel's
                // current position.
                cancelAnimators();
                touchDownPoint.set(x, y);
                touchDownTime = System.currentTimeMillis();
                touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only after the finger has moved at least touchSlop from the down
                // point, so small jitters during a tap do not move the panel.
                if (touchState == 0 && GeometryUtils.distance(x, y, touchDownPoint.x, touchDownPoint.y) >= touchSlop) {
                    touchState = 2;
                }
                if (touchState == 2) {
                    // The panel follows the finger's vertical offset from its resting top; with
                    // downY 300 and y 500 the panel moves to 200 px plus MIN_TOP_MARGIN.
                    float translateY = y - touchDownPoint.y + MIN_TOP_MARGIN;
                    // Dragging the panel all the way down finishes at once without the dismiss
                    // animation.
                    if (translateY >= DisplayUtils.getScreenHeight()) {
                        translateY = DisplayUtils.getScreenHeight();
                        finish();
                    }
                    // The panel never goes above its resting top, so an upward drag cannot lift
                    // it.
                    if (translateY < MIN_TOP_MARGIN) {
                        translateY = MIN_TOP_MARGIN;
                    }
                    binding.mainLayout.setY(translateY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float startY = binding.mainLayout.getY();
                // a quick tap above the panel closes the page
                if (System.currentTimeMillis() - touchDownTime < 200
                        && touchDownPoint.y < DisplayUtils.getStatusBarHeight() + startY) {
                    animateDismiss();
                    break;
                }
                // Past the midpoint between the resting top and the screen bottom the panel slides
                // away, otherwise it snaps back; with a 2000 px screen and a 120 px margin the
                // cutoff is 1060 px.
                if (startY > (MIN_TOP_MARGIN + DisplayUtils.getScreenHeight()) / 2f) {
                    animateDismiss();
                } else {
                    animateToTop();
                }
                touchState = -1;
                break;
        }
        // The event is still passed to the base class; the return value comes from there.
        return super.onTouchEvent(event);
    }

    private void cancelAnimators() {
        // Only running animators are cancelled; null means that slide has never started.
        if (topAnimator != null && topAnimator.isRunning()) {
            topAnimator.cancel();
        }
        if (dismissAnimator != null && dismissAnimator.isRunning()) {
            dismissAnimator.cancel();
        }
    }

    private void animateToTop() {
        // Slides from wherever the panel is now back to its resting top in 200 ms.
        topAnimator = ValueAnimator.ofFloat(binding.mainLayout.getY(), MIN_TOP_MARGIN);
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                binding.mainLayout.setY(value);
            }
        });
        topAnimator.setDuration(200);
        topAnimator.start();
    }

    private void animateDismiss() {
        // Slides from the current Y to the screen height, fully off screen, in 200 ms.
        dismissAnimator = ValueAnimator.ofFloat(binding.mainLayout.getY(), DisplayUtils.getScreenHeight());
        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                binding.mainLayout.setY(value);
            }
        });
        dismissAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator.cancel also ends the animation, so finish runs both when the slide
                // completes and when it is cancelled.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        dismissAnimator.setDuration(200);
        dismissAnimator.start();
    }

    private void showConsentDialog() {
        new DismissDialog(this).show();
    }

    private void showAgreementDialog() {
        new ConfirmDismissDialog(this).show();
    }

    private void showOptionDialog() {
        new VipTipDialog(this).show();
    }

    /**
     * Sets the switch image when the screen is built; with high quality disabled and mode 0 it
     * shows the consent dialog and forces translate mode to 1.
     */
    private void updateSwitchImage(boolean isNext) {
        int mode = UserPrefs.getTranslateMode();
        if (isNext) {
            if (mode == 0) {
                // 需要弹窗二次确认
                showConsentDialog();
            }
            binding.switchTranslateModelIcon.setImageResource(R.drawable.switch_left_btn);
            UserPrefs.setTranslateMode(1);
        } else {
            if (mode == 0) {
                binding.switchTranslateModelIcon.setImageResource(R.drawable.switch_btn_right);
            } else {
                binding.switchTranslateModelIcon.setImageResource(R.drawable.switch_left_btn);
            }
        }
    }

    private void applySwitch(boolean isNext) {
        // With high quality disabled a tap only shows the consent dialog and keeps the left-hand
        // image, leaving the saved mode unchanged.
        if (isNext) {
            // 启动二次拦截
            showConsentDialog();
            binding.switchTranslateModelIcon.setImageResource(R.drawable.switch_left_btn);
        } else {
            int mode = UserPrefs.getTranslateMode();
            // Otherwise the tap toggles the saved mode between 0 and 1 and the image follows it.
            if (mode == 0) {
                UserPrefs.setTranslateMode(1);
                binding.switchTranslateModelIcon.setImageResource(R.drawable.switch_left_btn);
            } else {
                UserPrefs.setTranslateMode(0);
                binding.switchTranslateModelIcon.setImageResource(R.drawable.switch_btn_right);
            }
        }
    }

    private String formatDate(long millis) {
        // A new formatter each call, producing month.day with two digits each in the default
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.getDefault());
        return format.format(millis);
    }
}
