/*
 * Shows a spinning loading icon with an optional message and back button. Settings come from the
 * constructor and setLoadingType. The spin starts in onStart and is cleared in onStop, so it runs
 * only while the dialog is on screen.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.ui.binding.LoadingDialogBinding;

/**
 * Spinner over the current screen. The message shows under the spinner when given; with showBack
 * the back icon is visible and closes the dialog. Loading type 0 dims the screen behind it.
 */
public class LoadingDialog extends BaseDialog {
    private final String message;
    private final boolean showBack;
    /**
     * 1 leaves the backdrop transparent; 0 applies black at about 60 percent alpha (0x99 of 0xFF).
     */
    private int loadingType = 1;
    private LoadingDialogBinding binding;

    public LoadingDialog(Context context) {
        // No message and no back icon.
        this(context, "", false);
    }

    public LoadingDialog(Context context, String message, boolean showBack) {
        super(context);
        this.message = message;
        this.showBack = showBack;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
        applyLoadingType();
    }

    private void applyLoadingType() {
        // Before onCreate the binding is null, so the type is only stored here; onCreate calls
        // this method again to apply it.
        if (binding != null) {
            binding.containerLayout.setBackgroundColor(loadingType == 0 ? Color.parseColor("#99000000") : Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoadingDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // TextUtils.isEmpty treats null like an empty message, so either one hides the text view.
        binding.messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        binding.messageText.setText(message);
        binding.backIcon.setVisibility(showBack ? View.VISIBLE : View.GONE);
        binding.backIcon.setOnClickListener(v -> dismiss());
        applyLoadingType();
    }

    @Override
    protected void onStart() {
        super.onStart();
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.loadingIcon.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        binding.loadingIcon.clearAnimation();
        super.onStop();
    }
}
