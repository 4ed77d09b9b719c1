/*
 * A RelativeLayout that inflates a two-button layout into itself and turns taps on its done and
 * cancel buttons into primary and secondary callbacks, ignoring taps that ClickUtils reports as
 * too quick in succession.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.utils.ClickUtils;

import app.ui.binding.AddToFavoriteTipBinding;

public class ActionButtonsView extends RelativeLayout {
    private AddToFavoriteTipBinding binding;
    private ActionCallback callback;
    public interface ActionCallback {
        void onPrimaryClick();
        void onSecondaryClick();
    }
    public void setCallBack(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * One listener serves both buttons, and handleClick tells them apart by comparing the view
     * with each button.
     */
    View.OnClickListener clickListener = this::handleClick;
    public ActionButtonsView(@NonNull Context context) {
        this(context, null);
    }
    public ActionButtonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ActionButtonsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding();
        bindClickListeners();
    }
    private void inflateBinding() {
        // The layout is attached to this view, so its buttons become children of it; this must run
        // before bindClickListeners, which reads binding.
        binding = AddToFavoriteTipBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
    private void bindClickListeners() {
        binding.cancelButton.setOnClickListener(clickListener);
        binding.doneButton.setOnClickListener(clickListener);
    }
    private void handleClick(View v) {
        // Rapid repeat taps are dropped before any callback is chosen, and taps while no callback
        // is set are dropped too.
        if (ClickUtils.isFastClick()) return;

        if (v == binding.doneButton) {
            if (callback != null) callback.onPrimaryClick();
        } else if (v == binding.cancelButton) {
            if (callback != null) callback.onSecondaryClick();
        }
    }

}
