/*
 * Shows a popup while a rewarded ad is obtained and shown, then reports back through
 * AdLoadListener. onCreate hides the cancel view, and show() turns off back-press and outside-tap
 * dismissal, so the popup closes only through the ad flow. onShow builds one AdLoader.Callback
 * that reports code 0 and closes the popup, posts a timeout runnable, and routes the outcome
 * through a result handler, either at once when rewards are off or by way of the rewarded ad.
 */
package com.dranonix.art.generator.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import ads.AdLoader;
import ads.AdResultHandler;
import com.dranonix.art.generator.utils.DisplayUtils;
import layout.LoadingAdBinding;
import listener.RewardEarnedListener;
import loader.RewardLoadCallback;
import com.lxj.xpopup.core.PopupInfo;
import reward.RewardAdManager;
import reward.RewardConfig;
import reward.RewardContentCallback;
import video.RewardedVideo;
import androidx.viewbinding.ViewBindings;

public class LoadingAdDialog extends CenterPopupView {

    public LoadingAdBinding binding;
    public Activity activity;
    public AdLoadListener callback;
    /**
     * Starts at -1 and becomes 0 only when onFinished runs with a non-null callback, just before
     * onAdReady(0) is reported.
     */
    public int status = -1;

    public LoadingAdDialog(Activity activity, AdLoadListener callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_loading_ad;
    }

    @Override
    protected void onCreate() {
        int id = R.id.tvBtnCancel;
        TextView tvBtnCancel = (TextView) ViewBindings.findChildViewById(this, R.id.tvBtnCancel);
        if (tvBtnCancel != null) {
            id = R.id.viewTouch;
            View viewTouch = ViewBindings.findChildViewById(this, R.id.viewTouch);
            if (viewTouch != null) {
                binding = new LoadingAdBinding(this, tvBtnCancel, viewTouch);
                // Hidden at creation, so its dismiss handler only runs if the view is later made
                // visible.
                binding.cancelView.setVisibility(GONE);
                binding.cancelView.setOnClickListener(v -> dismiss());
                return;
            }
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    protected void onShow() {
        super.onShow();
        AdLoader adLoader = AdLoader.instance;
        Activity activity = this.activity;
        AdLoader.Callback adCallback = new AdLoader.Callback() {
            @Override
            public void onFinished() {
                if (callback != null) {
                    status = 0;
                    callback.onAdReady(0);
                }
                // The report happens even if the popup has already closed; only the dismiss is
                // skipped then.
                if (isShow()) dismiss();
            }
        };
        AdTimeoutRunnable timeoutRunnable = new AdTimeoutRunnable(adLoader, activity, adCallback);
        // The timeout fires on adLoader.handler 1000 ms after onShow, and the same runnable is
        // handed to the result handler below.
        adLoader.handler.postDelayed(timeoutRunnable, 1000L);
        RewardConfig rewardConfig = RewardConfig.instance;
        AdResultHandler resultHandler = new AdResultHandler(adLoader, adCallback, timeoutRunnable, activity);
        // With rewards disabled, no ad is loaded or shown and the result handler gets 1 straight
        // away.
        if (!rewardConfig.enabled) {
            resultHandler.onResult(1);
        } else {
            RewardAdManager manager = RewardAdManager.Holder.INSTANCE;
            // Reset before either branch so an earlier reward is not counted for this showing.
            manager.rewardEarned = false;
            RewardedVideo ad = manager.ad;
            // With no cached ad, one is loaded and RewardLoadCallback carries on; otherwise the
            // cached ad gets a content callback and is shown at once.
            if (ad == null) {
                manager.loadAd(activity, new RewardLoadCallback(manager, activity, resultHandler), 0, 2);
            } else {
                ad.setContentCallback(new RewardContentCallback(manager, resultHandler, activity));
                manager.ad.show(activity, new RewardEarnedListener(resultHandler));
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getMaxWidth() {
        return DisplayUtils.getDialogMaxWidth();
    }

    public interface AdLoadListener {
        void onAdReady(int code);

    }

    public static void show(Activity activity, AdLoadListener callback) {
        BasePopupView dialog = new LoadingAdDialog(activity, callback);
        PopupInfo options = new PopupInfo();
        // One chained assignment sets both flags to false.
        options.dismissOnBackPressed = options.dismissOnTouchOutside = Boolean.FALSE;
        options.destroyOnDismiss = true;
        options.hasShadowBg = false;
        dialog.popupInfo = options;
        dialog.show();
    }
}
