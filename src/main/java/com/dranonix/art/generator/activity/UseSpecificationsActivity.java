/*
 * Shows the usage-rules screen in one of two modes chosen by the "formVerify" extra. With
 * formVerify set and no prior agreement, the agree button is locked behind a five-second countdown
 * and the back key is swallowed. Tapping agree afterwards records the agreement in UserPrefs and
 * pushes true to StopServiceViewModel.agreedLiveData. In formVerify mode it also returns RESULT_OK
 * with an "agreement" extra. Without formVerify the agree button is hidden and a hint is shown
 * instead.
 */
package com.dranonix.art.generator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;

import com.dranonix.art.generator.dialog.report.ReportOtherDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.vm.StopServiceViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ActivityUseSpecificationsBinding;

public class UseSpecificationsActivity extends BaseDialogActivity {
    ActivityUseSpecificationsBinding binding;
    private boolean formVerify;
    private CountDownTimer countDownTimer;
    /**
     * Starts true. Only startCountdown clears it, and only until the timer finishes.
     */
    private boolean agreeEnabled = true;
    private boolean alreadyAgreed;

    /**
     * Plain launch with no result, so a caller that passes true still gets no agreement result
     * back.
     */
    public static void launch(Context context, boolean formVerify) {
        Intent intent = new Intent(context, UseSpecificationsActivity.class);
        intent.putExtra("formVerify", formVerify);
        context.startActivity(intent);
    }

    /**
     * Request code 5001. A result returns the "agreement" extra once the user agrees.
     */
    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, UseSpecificationsActivity.class);
        intent.putExtra("formVerify", true);
        activity.startActivityForResult(intent, 5001);
    }

    /**
     * Request code 5111 is the one BaseDialogActivity.onActivityResult checks before running its
     * pending action.
     */
    public static void launchForAgreement(Activity activity) {
        Intent intent = new Intent(activity, UseSpecificationsActivity.class);
        intent.putExtra("formVerify", true);
        activity.startActivityForResult(intent, 5111);
    }

    private void startCountdown() {
        agreeEnabled = false;

        // Runs for 5000 ms and ticks every 1000 ms. Adding 1 rounds up, so 3999 ms left shows 4.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 将剩余的毫秒数转换为秒，并显示剩余的倒计时
                long seconds = (millisUntilFinished / 1000) + 1;
                binding.agreeButtonText.setText(String.format(getString(R.string.guidline_button_tip_3), String.valueOf(seconds)));
            }

            @Override
            public void onFinish() {
                // 在倒计时结束后执行的操作
                agreeEnabled = true;
                enableAgreeButton();
            }
        }.start();

        // Shows 5 right away, and later ticks overwrite it.
        binding.agreeButtonText.setText(String.format(getString(R.string.guidline_button_tip_3), String.valueOf(5)));
    }

    private void readIntentArgs() {
        formVerify = getIntent().getBooleanExtra("formVerify", false);
        //是否已经同意了使用规范
        alreadyAgreed = UserPrefs.hasAgreedSpecification();
    }

    private void initViews() {
        binding.backButton.setOnClickListener(clickListener);
        binding.agreeButton.setOnClickListener(clickListener);
        binding.reportOtherButton.setOnClickListener(clickListener);
        binding.reportFeedbackButton.setOnClickListener(clickListener);

        // INVISIBLE rather than GONE keeps the tip's space in the layout. The tip is visible only
        // when formVerify is set and the device is supported.
        binding.tipLayout.setVisibility(formVerify && DeviceUtils.isDeviceSupported() ? View.VISIBLE : View.INVISIBLE);

        if (!DeviceUtils.isDeviceSupported()) {
            binding.deviceTipView.setVisibility(View.GONE);
        }

        binding.agreeHintView.setVisibility(View.GONE);

        // Three modes: locked countdown, an agree button enabled at once for users who already
        // agreed, or no agree button at all outside formVerify.
        if (!alreadyAgreed && formVerify) {
            startCountdown();
        } else if (formVerify) {
            //不必同意—直接纯按钮
            enableAgreeButton();
        } else {
            //无需同意: 隐藏同意按钮, 显示提示
            binding.agreeButton.setVisibility(View.GONE);
            binding.agreeHintView.setVisibility(View.VISIBLE);
        }

        // Two equal widths from the screen width minus 36 dp. Example: 1080 px with 36 dp equal to
        // 108 px gives 486 px each. The params are changed in place during onCreate, before the
        // first layout.
        int newWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(36.0F)) / 2;
        binding.reportOtherButton.getLayoutParams().width = newWidth;
        binding.reportFeedbackButton.getLayoutParams().width = newWidth;
    }

    private void handleClick(View view) {
        if (ClickUtils.isFastClick()) return;

        if (view == binding.backButton) {
            onBackPressed();
        } else if (view == binding.agreeButton) {
            // 点击了我已同意使用规范
            if (agreeEnabled) {
                UserPrefs.markSpecificationAgreed();

                StopServiceViewModel.getInstance().agreedLiveData.setValue(Boolean.TRUE);
                if (formVerify) {
                    Intent intent = new Intent();
                    intent.putExtra("agreement", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else if (view == binding.reportOtherButton) {
            // 其他举报
            ReportOtherDialog.show(this);
        } else if (view == binding.reportFeedbackButton) {
            // 问题反馈
            ReportFeedbackActivity.start(this);
        }
    }

    View.OnClickListener clickListener = view -> handleClick(view);

    /**
     * Changes only the appearance. agreeEnabled is set separately by the countdown.
     */
    private void enableAgreeButton() {
        binding.agreeButton.setBackgroundResource(R.drawable.shape_color_btn_bg2);
        binding.agreeButtonText.setText(R.string.guidline_button_tip_2);
        binding.agreementText.setTextColor(Color.parseColor("#0B0B0C"));
        binding.agreeButtonText.setTextColor(Color.parseColor("#0B0B0C"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUseSpecificationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentArgs();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops onFinish from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //防止直接返回
            if (!alreadyAgreed && formVerify) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checked on each resume. The feedback button shows only for a logged-in user when
        // reportFeedbackVisible is true.
        if (!AccountManager.getInstance().isLoggedIn()) {
            binding.reportFeedbackButton.setVisibility(View.GONE);
        } else {
            binding.reportFeedbackButton.setVisibility(StopServiceViewModel.getInstance().reportFeedbackVisible.getValue() ? View.VISIBLE : View.GONE);
        }
    }
}
