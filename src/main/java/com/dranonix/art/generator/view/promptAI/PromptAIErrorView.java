/*
 * Error panel that shows a message and passes retry and cancel taps to an ErrorCallback the host
 * supplies.
 */
package com.dranonix.art.generator.view.promptAI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import databinding.PromptAiErrorBinding;

public class PromptAIErrorView extends RelativeLayout {

    private PromptAiErrorBinding binding;
    private ErrorCallback callback;

    public PromptAIErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptAIErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates the layout and attaches it to this view, so binding exists as soon as the
        // constructor returns and setErrorMessage can be called right away.
        binding = PromptAiErrorBinding.inflate(LayoutInflater.from(getContext()), this, true);
        bindListeners();
    }

    private void bindListeners() {
        binding.btnRetry.setOnClickListener(this::onRetryClicked);
        binding.btnCancel.setOnClickListener(this::onCancelClicked);
    }

    /**
     * Taps are ignored until setCallback has been given a non-null callback; the cancel handler
     * below follows the same rule.
     */
    private void onRetryClicked(View v) {
        if (callback != null) {
            callback.onRetry();
        }
    }

    private void onCancelClicked(View v) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void setCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    public void setErrorMessage(String message) {
        binding.tvMessage.setText(message);
    }

    /**
     * Implemented by the host to react to the two buttons; each tap produces exactly one call.
     */
    public interface ErrorCallback {
        void onRetry();

        void onCancel();
    }
}
