/*
 * Shows the daily sign-in card for pro cards, loads the current card count and total from
 * BillingManager3, and lets the user claim cards by a plain sign-in (type 1, or 3 for VIP) or
 * after a rewarded ad (type 2). show() registers for EventBus and starts a query, and
 * onUserInfoLoaded then sets dataLoaded and posts refreshCardText to the UI thread, which picks
 * the message and buttons and hides the loading overlay. A sign-in calls signIn, handles the
 * result on the UI thread, marks signedIn and queries again, so the card redraws in its done
 * state. dismiss() unregisters from EventBus and tells the DialogCallback, and animateDismiss
 * shrinks the card toward (targetX, targetY) before it dismisses.
 */
package com.dranonix.art.generator.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.bean.procard.QueryProCardResponseV2;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;
import ads.AdController;
import app.billing.BillingManager;
import app.ui.binding.DialogDailySignInBinding;
import errors.ErrorCode;
import com.dranonix.art.generator.event.VipStateEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.lxj.xpopup.XPopup;
import app.tracking.EventTracker;

import org.greenrobot.eventbus.ThreadMode;

public class DailySignInDialog extends BaseDialog {

    private final Activity activity;
    /**
     * Card count shown on the sign-in button for non-VIP users; vipExtraCardCount is shown for VIP
     * users and also sets how close to the total the count must be before the remaining-cards
     * message appears.
     */
    public static int extraCardCount = 120;
    public static int vipExtraCardCount = 240;
    private int signInCount;
    private int signInTotal;
    private boolean isPro;
    private final int screenWidth;
    private final int screenHeight;
    /**
     * Point the card shrinks toward in animateDismiss, compared against window coordinates taken
     * from getLocationInWindow.
     */
    private int targetX;
    private int targetY;
    /**
     * Stays false until the first successful card query, so refreshIfReady does nothing before
     * real counts exist.
     */
    private boolean dataLoaded;
    private boolean signedIn;
    private ResultCallback resultCallback;
    private DialogCallback callback;
    /**
     * Computed once in the constructor, true for VIP users or when ads are off, and it keeps the
     * ad sign-in button hidden in refreshCardText.
     */
    private boolean hideSecondaryButton = true;
    private final DialogDailySignInBinding binding;
    /**
     * Set only when a sign-in result is neither a network error nor one of the two known refusal
     * codes, and it keeps the VIP upgrade prompt hidden afterwards.
     */
    private boolean loadFailed;

    /**
     * width and height size the card in initLayout, x and y are the dismiss target, and isPro,
     * total and count are initial values that the first card query replaces.
     */
    public DailySignInDialog(Activity activity,
                             int width,
                             int height,
                             int x,
                             int y,
                             boolean isPro,
                             int total,
                             int count,
                             ResultCallback resultCallback) {
        super(activity);
        this.activity = activity;
        binding = DialogDailySignInBinding.inflate(getLayoutInflater());
        screenWidth = width;
        screenHeight = height;
        targetX = x;
        targetY = y;
        this.isPro = isPro;
        signInCount = count;
        signInTotal = total;
        this.resultCallback = resultCallback;
        hideSecondaryButton = BillingManager.isVip() || !AdController.getInstance().isEnabled();
    }

    /**
     * Makes isShowing report false once the host activity is finishing or destroyed, so no late
     * callback touches a dying window; with no activity it reports false here.
     */
    private boolean checkExpired() {
        if (activity == null) {
            return false;
        }
        return activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * Result 0 signs in as type 2 and -1 shows the reward error dialog, and any other value is
     * ignored.
     */
    private void onAdResult(int result) {
        if (result == 0) {
            requestSignIn(2);
        } else if (result == -1) {
            showRewardError();
        }
    }

    /**
     * Runs only while the dialog is still showing, so a failed query after the dialog has closed
     * does not toast.
     */
    private void onUserInfoError() {
        if (isShowing()) {
            ToastUtils.showToast(com.dranonix.unidream.ai.drawing.R.string.network_error);
            dismiss();
        }
    }

    /**
     * Reads fresh values from BillingManager3 instead of the constructor arguments; the daily
     * state becomes 2 for pro users and 1 otherwise.
     */
    private void onUserInfoLoaded() {
        isPro = BillingManager3.INSTANCE.isPro();
        signInCount = BillingManager3.INSTANCE.getProCardCount();
        signInTotal = BillingManager3.INSTANCE.getProCardTotal();
        AppStateHolder.getInstance().setDailyState(isPro ? 2 : 1);
        dataLoaded = true;
        refreshIfReady();

    }

    private void onDataError(Integer code) {
        // The error code is not used, and the handler is posted to the UI thread because it toasts
        // and dismisses.
        ThreadUtils.runOnUiThread(() -> onUserInfoError());
    }

    private void onSignInClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // every seventh ad sign-in first offers the pro upgrade once
        if (UserPrefs.getDailyBoundDoubleTime() % 7 == 0) {
            if (!UserPrefs.isDailyBoundDoubleDialogShown()) {
                DailyBoundProDialog dailyBoundProDialog = new DailyBoundProDialog(activity);
                dailyBoundProDialog.setCallback(new DailyBoundProDialog.Callback() {
                    @Override
                    public void onProceed() {
                        showAdOrRequest();
                    }

                    @Override
                    public void onDismissed() {
                        VipActivity.start(activity, 42);
                    }
                });
                new XPopup.Builder(activity).isDestroyOnDismiss(true).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(dailyBoundProDialog).show();
                UserPrefs.setDailyBoundDoubleDialogShown(true);
                return;
            }
        }
        showAdOrRequest();
    }

    private static void noopViewClick(View view) {
    }

    private static void noopDismiss(DialogInterface d) {
    }

    /**
     * A China device without a login does not get an ad: the caller's onProceed runs instead, and
     * nothing happens if no callback is set.
     */
    private void showAdOrRequest() {
        if (DeviceUtils.isChinaDevice()
                && !AccountManager.getInstance().isLoggedIn()) {
            DialogCallback dialogAdCallback = DailySignInDialog.this.callback;
            if (dialogAdCallback != null) {
                dialogAdCallback.onProceed();
            }
        } else {
            LoadingAdDialog.show(activity, result -> onAdResult(result));
        }
    }

    private void onVipClick(View v) {
        if (activity == null) {
            return;
        }
        // Opens the VIP screen with source code 42, the same code the pro offer uses when it is
        // dismissed.
        VipActivity.start(activity, 42);
        animateDismiss();
        EventTracker.trackSignInVipClick();
    }

    private void onFullCardClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Closes the dialog before starting the text-to-image editor.
        this.dismiss();
        AIEditEnterParams.EnterBuilders.txtToImgBuilder().build().start(activity);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Posts to the UI thread because it is called from query callbacks and from the EventBus
     * handler.
     */
    private void refreshIfReady() {
        if (!dataLoaded) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> refreshCardText());
    }

    @Override
    public void animateDismiss() {
        if (!isShowing()) {
            return;
        }
        View rl_contain = DailySignInDialog.this.findViewById(R.id.rl_contain);
        View viewBg = DailySignInDialog.this.findViewById(R.id.view_bg);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // When the container cannot be found there is nothing to animate, so the dialog closes at
        // once.
        if (rl_contain == null) {
            dismiss();
        } else {
            int[] loc = new int[2];
            rl_contain.getLocationInWindow(loc);
            int oldCenterX = (int) (loc[0] + rl_contain.getWidth() / 2.0f);
            int oldCenterY = (int) (loc[1] + rl_contain.getHeight() / 2.0f);
            // Offsets between the view's parent-relative position and its window position, so
            // centers computed in window coordinates can go back into setX and setY; for example
            // loc[0]=100 and getX()=40 gives -60.
            int widgetXOffset = (int) (rl_contain.getX() - loc[0]);
            int widgetYOffset = (int) (rl_contain.getY() - loc[1]);
            animator.addUpdateListener(animation -> applyAnimationFrame(rl_contain, oldCenterX, widgetXOffset,
                    oldCenterY, widgetYOffset, viewBg, animation));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Both end and cancel dismiss, so the dialog closes even if the animation is
                    // cut short.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    dismiss();
                }

            });
            animator.setDuration(300).setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    private void applyAnimationFrame(
            View view, int cx, int offsetX, int cy, int offsetY, View bgView, ValueAnimator animation) {
        final float progress = animation.getAnimatedFraction();
        // The center moves in a straight line from its start toward the target; with cx=540,
        // targetX=900 and progress 0.5 it sits at 720, while scale and background alpha fall from
        // 1 to 0.
        final float currentX = cx - (cx - targetX) * progress;
        final float currentY = cy - (cy - targetY) * progress;
        view.setX(currentX - view.getWidth() / 2.0f + offsetX);
        view.setY(currentY - view.getHeight() / 2.0f + offsetY);
        view.setScaleX(1 - progress);
        view.setScaleY(1 - progress);
        if (bgView != null) {
            bgView.setAlpha(1 - progress);
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal, whether animated or direct, reports onDismissed and drops the EventBus
        // registration made in show().
        super.dismiss();
        if (callback != null) {
            callback.onDismissed();
        }
        EventBus.getDefault().unregister(this);
    }

    private void requestSignIn(final int i) {
        // An ad sign-in advances the counter read in onSignInClick and clears the offer flag, so
        // the pro offer can appear again at the next multiple of 7.
        if (i == 2) {
            UserPrefs.setDailyBoundDoubleTime(UserPrefs.getDailyBoundDoubleTime() + 1);
            UserPrefs.setDailyBoundDoubleDialogShown(false);
        }
        showLoading();
        // Remaining cards are computed from the values before the sign-in and reach ResultCallback
        // as its second argument.
        int remaining = BillingManager3.INSTANCE.getProCardTotal() - BillingManager3.INSTANCE.getProCardCount();
        BillingManager3 billingManager3 = BillingManager3.INSTANCE;
        billingManager3.signIn(i, (errorCode, queryProCardResponseV2) -> onSignInResponse(i, remaining, errorCode, queryProCardResponseV2));
    }

    private void onSignInResponse(int i, int remaining, int errorCode, QueryProCardResponseV2 body) {
        // The response body is not used, and the result is handled on the UI thread because it
        // changes views.
        ThreadUtils.runOnUiThread(() -> handleSignInResult(errorCode, i, remaining));
    }

    private void handleSignInResult(int code, int x, int y) {
        // A network error toasts and removes the overlay but leaves the buttons unchanged, so the
        // user can try again.
        if (code == ErrorCode.NORMAL_ERROR.getCode()) {
            ToastUtils.showToast(com.dranonix.unidream.ai.drawing.R.string.network_error);
            hideLoading();
            return;
        }

        // Buttons switch to the done state for every other code.
        binding.llBtnGetExtraCards.setVisibility(View.GONE);
        binding.llBtnDoubleBonus.setVisibility(View.GONE);
        binding.tvSuccess.setVisibility(View.VISIBLE);
        // After a sign-in the server took, a result callback gets the cards and the dialog
        // dismisses here, but the state updates and toasts below still run.
        if (resultCallback != null && code == ResponseBase.SUCCESS.getResultCode()) {
            resultCallback.onResult(x, y);
            this.dismiss();
        }
        // From here the card counts as signed in, and the new query will redraw it in its done
        // state and hide the overlay.
        signedIn = true;
        AppStateHolder.getInstance().setDailyState(2);
        loadUserInfo();
        // -1001 means a repeat sign-in and -1300101 means the upper limit was reached; only other
        // codes mark loadFailed and count as an ad success when the type is 2.
        if (code == -1001) {
            ToastUtils.showToast(R.string.dialog_daily_sign_in_repeat);
        } else if (code == -1300101) {
            ToastUtils.showToast(R.string.dialog_daily_sign_in_upper_limit);
        } else {
            loadFailed = true;
            if (x == 2) {
                EventTracker.trackAdSignInSuccess();
            }
        }
    }

    /**
     * The half-transparent overlay takes a no-op click listener so taps do not reach the buttons
     * underneath, and onKeyDown blocks Back while it is visible.
     */
    public void showLoading() {
        binding.rlLoading.setVisibility(View.VISIBLE);
        binding.rlLoading.setBackgroundColor(Color.parseColor("#80000000"));
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        rotate.setInterpolator(lirInterpolator);
        binding.ivLoading.startAnimation(rotate);
        binding.rlLoading.setOnClickListener(view -> noopViewClick(view));
    }

    public void hideLoading() {
        binding.rlLoading.setBackgroundColor(Color.TRANSPARENT);
        binding.rlLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only while the loading overlay is visible; otherwise the default
        // handling applies.
        if (binding.rlLoading.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateUpdate(VipStateEvent vipStateEvent) {
        refreshIfReady();
    }

    @Override
    public boolean isShowing() {
        // Adds the activity check so every isShowing guard in this class also stops once the host
        // is finishing.
        return super.isShowing() && !checkExpired();
    }

    private void onCloseClick(View v) {
        animateDismiss();
    }

    private void onWatchAdClick(View v) {
        // Starts the plain sign-in through prepareShow, which does not involve an ad.
        prepareShow();
    }


    @Override
    public void show() {
        // The first super.show() runs onCreate, so the layout and listeners exist before the
        // loading overlay and the query start.
        super.show();
        reloadCardInfo();
        UserPrefs.setBonusDialogShownTime(System.currentTimeMillis());
        EventBus.getDefault().register(this);
    }

    /**
     * Shares the China-device login rule with showAdOrRequest and otherwise signs in as type 3 for
     * VIP users and type 1 for everyone else.
     */
    private void prepareShow() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (DeviceUtils.isChinaDevice()
                && !AccountManager.getInstance().isLoggedIn()) {
            DialogCallback dialogAdCallback = DailySignInDialog.this.callback;
            if (dialogAdCallback != null) {
                dialogAdCallback.onProceed();
            }
            return;
        }
        if (BillingManager.isVip()){
            EventTracker.trackVipSignInClick();
        } else {
            EventTracker.trackFreeSignInClick();
        }
        requestSignIn(BillingManager.isVip() ? 3 : 1);
    }

    private void reloadCardInfo() {
        // The overlay stays until refreshCardText hides it after a good query, or until an error
        // dismisses the dialog.
        showLoading();
        loadUserInfo();
    }

    private void showRewardError() {
        WarnDialog warnDialog = new WarnDialog(activity, getContext().getString(R.string.reward_load_error));
        warnDialog.setOnDismissListener(d -> noopDismiss(d));
        warnDialog.show();
    }

    private void loadUserInfo() {
        // Loading and error are separate callbacks, and only the error path is posted to the UI
        // thread here; success goes through refreshIfReady, which posts its own work.
        BillingManager3.INSTANCE.queryProCardInfo(() -> onUserInfoLoaded(), (Integer errorCode) -> onDataError(errorCode));
    }



    private void loadCardImage() {
        Glide.with(getContext()).
                load(R.drawable.pop_img_point).into(binding.ivImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        initLayout();
    }

    private void initLayout() {
        // Chinese builds use a different title image, and other languages keep the layout's
        // default.
        if (getContext().getString(R.string.language_key).equals("zh")) {
            binding.ivTitle.setImageResource(R.drawable.daily_title_cn1);
        }
        int w = screenWidth - DisplayUtils.dpToPx(60);
        int h = screenHeight - DisplayUtils.dpToPx(60);
        // The fallback of 340 by 637 dp already matches the card ratio below, so it passes through
        // unchanged.
        if (w < 0 || h < 0) {
            // exception occur.there is not enough space to show dailysign in dialog
            w = DisplayUtils.dpToPx(340);
            h = DisplayUtils.dpToPx(637);
        }
        // width / height ratio of the card
        final float ratio = 0.53375196f;
        // The card is fitted to the ratio by shrinking whichever side is too long: w=1000 and
        // h=2000 gives 0.5 below the ratio, so h becomes 1873, while w=1000 and h=1500 gives a
        // larger ratio, so w becomes 800.
        int wTemp = (int) (w / ratio);
        if ((w * 1.0f / h) > ratio) {
            // width
            w = (int) (h * ratio);
        } else {
            // height
            h = wTemp;
        }
        {
            ViewGroup.LayoutParams params = binding.rlContain.getLayoutParams();
            params.width = w;
            params.height = h;
            binding.rlContain.setLayoutParams(params);
        }
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivTitle.getLayoutParams();
            // Each child is sized and placed as a fixed fraction of the card's width or height, so
            // the layout scales with the card.
            params.width = (int) (0.66764706f * w);
            params.height = (int) (0.051805336f * h);
            params.topMargin = (int) (0.03767661f * h);
            binding.ivTitle.setLayoutParams(params);
        }
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.cardViewImage.getLayoutParams();
            params.width = (int) (0.8264706f * w);
            params.height = (int) (0.4411303f * h);
            params.topMargin = (int) (0.13657771f * h);
            binding.cardViewImage.setLayoutParams(params);
            // Rounds one corner by a third of the image width divided a little further, through
            // the second corner argument, then loads the image.
            binding.ivImage.setCornerRadius(0, params.width / 3.7f, 0, 0);
            loadCardImage();
        }
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.tvMessage.getLayoutParams();
            params.width = (int) (0.8382353f * w);
            params.height = (int) (0.19309261f * h);
            params.bottomMargin = params.height;
            binding.tvMessage.setLayoutParams(params);

            // The VIP message block copies the message view's bounds so the two sit in the same
            // spot; refreshCardText shows one and hides the other.
            RelativeLayout.LayoutParams v_s = (RelativeLayout.LayoutParams) binding.llUpdateVipMessage.getLayoutParams();
            v_s.width = params.width;
            v_s.height = params.height;
            v_s.bottomMargin = params.bottomMargin;
            binding.llUpdateVipMessage.setLayoutParams(v_s);
        }
        {
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) binding.ivSigned.getLayoutParams();
            params2.width = (int) (0.2735294f * w);
            params2.height = (int) (0.14599685f * h);
            params2.topMargin = (int) (0.02511774f * h);
            params2.setMarginEnd((int) (0.056514915f * w));
            binding.ivSigned.setLayoutParams(params2);
        }
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.llNavBottomBtn.getLayoutParams();
            params.width = (int) (w * 0.9117647f);
            params.height = (int) (0.08634223f * h);
            params.bottomMargin = (int) (h * 0.07064364f);
            binding.llNavBottomBtn.setLayoutParams(params);

            // The VIP button takes the bottom button row's bounds so it can replace that row, and
            // it starts hidden until refreshCardText shows it.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.tvBtnUpdateVip.getLayoutParams();
            params1.width = params.width;
            params1.height = params.height;
            params1.bottomMargin = params.bottomMargin;
            binding.tvBtnUpdateVip.setLayoutParams(params1);
            binding.tvBtnUpdateVip.setVisibility(View.GONE);
        }
        {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.tvCardCountMessage.getLayoutParams();
            params1.height = (int) (h * 0.07064364f);
            binding.tvCardCountMessage.setLayoutParams(params1);
        }
        binding.llBtnGetExtraCards.setVisibility(View.VISIBLE);
        binding.llBtnDoubleBonus.setVisibility(View.GONE);
        binding.tvSuccess.setVisibility(View.GONE);
        // The extra-cards button signs in directly and the double-bonus button goes through the ad
        // path.
        binding.ivBtnBack.setOnClickListener(view -> onCloseClick(view));
        binding.llBtnGetExtraCards.setOnClickListener(view -> onWatchAdClick(view));
        binding.llBtnDoubleBonus.setOnClickListener(view -> onSignInClick(view));
        binding.tvBtnUpdateVip.setOnClickListener(view -> onVipClick(view));
        binding.tvGetExtraCards.setText(String.format(getContext().getString(R.string.get_Extra_Cards), String.valueOf(extraCardCount)));
        // Covers data that was already loaded before the view was created.
        refreshIfReady();
    }

    private void refreshCardText() {
        if (!isShowing()) {
            return;
        }
        loadCardImage();
        // The message is chosen in this order: pro or signed in, then within vipExtraCardCount of
        // the total, then full, then the default; with total 1000 and count 900, 900 is above 760
        // and below 1000, so the remaining 100 is highlighted.
        binding.tvCardCountMessage.setMaxLines(2);

        if (isPro || signedIn) {
            String tips = String.format(getContext().getString(R.string.dialog_daily_sign_in_card_message3), String.valueOf(signInCount), String.valueOf(signInTotal));
            String s = String.format("%s/%s", String.valueOf(signInCount), String.valueOf(signInTotal));
            TextViewUtil.setHighlightText(binding.tvCardCountMessage, tips, s, true, Color.parseColor("#A685F8"));
        } else {
            if (signInCount > signInTotal - vipExtraCardCount && signInCount < signInTotal) {
                String tips = String.format(getContext().getString(R.string.dialog_daily_sign_in_card_message2),
                        String.valueOf(signInCount), String.valueOf(signInTotal),
                        String.valueOf(signInTotal - signInCount));
                TextViewUtil.setHighlightText(binding.tvCardCountMessage, tips, String.valueOf(signInTotal - signInCount), true, Color.parseColor("#A685F8"));
            } else {
                // A zero count never counts as full, so with total 0 and count 0 the default
                // message appears.
                if ( signInCount >= signInTotal && signInCount != 0 ){
                    String tips = String.format(getContext().getString(R.string.dialog_daily_sign_in_card_message3), String.valueOf(signInCount), String.valueOf(signInTotal));
                    String s = String.format("%s/%s", String.valueOf(signInCount), String.valueOf(signInTotal));
                    TextViewUtil.setHighlightText(binding.tvCardCountMessage, tips, s, true, Color.parseColor("#A685F8"));
                } else {
                    String tips = String.format(getContext().getString(R.string.dialog_daily_sign_in_card_message1),
                            String.valueOf(signInCount), String.valueOf(signInTotal));
                    String s = String.format("%s/%s", String.valueOf(signInCount), String.valueOf(signInTotal));
                    TextViewUtil.setHighlightText(binding.tvCardCountMessage, tips, s, true, Color.parseColor("#A685F8"));
                }
            }
        }

        if (isPro || signedIn) {
            binding.llBtnGetExtraCards.setVisibility(View.GONE);
            binding.llBtnDoubleBonus.setVisibility(View.GONE);
            binding.tvSuccess.setVisibility(View.VISIBLE);
            binding.ivSigned.setVisibility(View.VISIBLE);
            // Non-VIP users who are done but have no loadFailed mark see the upgrade prompt, which
            // takes the place of the signed stamp and the normal message.
            if (!loadFailed && !BillingManager.isVip()) {
                binding.tvBtnUpdateVip.setVisibility(View.VISIBLE);
                binding.llUpdateVipMessage.setVisibility(View.VISIBLE);
                binding.ivSigned.setVisibility(View.INVISIBLE);
                binding.tvHasBoundTip.setVisibility(View.VISIBLE);
                binding.tvMessage.setVisibility(View.INVISIBLE);
                EventTracker.trackSignInVipShow();
            }
        } else {
            // A full card turns the done button into a shortcut to the text-to-image editor.
            if (signInCount >= signInTotal && signInCount != 0) {
                binding.tvMessage.setText(R.string.dialog_daily_sign_in_full_card_message);
                binding.llBtnGetExtraCards.setVisibility(View.GONE);
                binding.llBtnDoubleBonus.setVisibility(View.GONE);
                binding.tvSuccess.setVisibility(View.VISIBLE);
                binding.tvSuccess.setTextColor(Color.parseColor("#3D3D46"));
                binding.tvSuccess.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                binding.tvSuccess.setText(R.string.dialog_daily_sign_in_full_card_btn);
                binding.tvSuccess.setBackgroundResource(R.drawable.shape_color_btn_bg2);
                binding.tvSuccess.setOnClickListener(view -> onFullCardClick(view));
            } else {
                binding.llBtnGetExtraCards.setVisibility(View.VISIBLE);
                if (!hideSecondaryButton) {
                    binding.llBtnDoubleBonus.setVisibility(View.VISIBLE);
                }
                binding.tvSuccess.setVisibility(View.GONE);
                binding.ivSigned.setVisibility(View.GONE);
                binding.tvGetExtraCards.setText(String.format(getContext().getString(R.string.get_Extra_Cards), String
                        .valueOf(extraCardCount)));
                // VIP users see the larger count and never the ad button, whatever
                // hideSecondaryButton says.
                if (BillingManager.isVip()) {
                    binding.tvGetExtraCards.setText(String.format(getContext().getString(R.string.get_Extra_Cards), String
                            .valueOf(vipExtraCardCount)));
                    binding.llBtnDoubleBonus.setVisibility(View.GONE);
                }
            }
        }
        hideLoading();
    }

    public interface ResultCallback {
        /**
         * Receives the sign-in type and the cards remaining before the sign-in, only after a
         * successful sign-in.
         */
        void onResult(int x, int y);
    }

    public interface DialogCallback {
        /**
         * onProceed runs instead of a sign-in or ad for a China device without a login, and
         * onDismissed runs on every dismissal.
         */
        void onProceed();

        void onDismissed();
    }
}
