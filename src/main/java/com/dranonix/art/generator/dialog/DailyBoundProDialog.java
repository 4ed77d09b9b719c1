package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.ui.binding.CommonTwoBtnDialogBinding;

/**
 * Offered before the ad that doubles the daily cards: VIP members get double cards every day
 * without ads. "Join VIP" reports onDismissed (the caller opens the VIP page), "Watch ad"
 * reports onProceed.
 */
public class DailyBoundProDialog extends CenterPopupView {

    public interface Callback {
        void onProceed();

        void onDismissed();
    }

    private Callback callback;

    public DailyBoundProDialog(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_common_two_btn_v3;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        CommonTwoBtnDialogBinding binding = CommonTwoBtnDialogBinding.bind(getPopupImplView());
        binding.tvTitle.setText(R.string.screens_daily_pro_title);
        binding.tvMessage.setText(R.string.screens_daily_pro_message);
        binding.tvBtnDone.setText(R.string.screens_join_vip);
        binding.tvBtnCancel.setText(R.string.screens_watch_ad);
        binding.tvBtnDone.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onDismissed();
        });
        binding.tvBtnCancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onProceed();
        });
    }
}
