/*
 * Waiting panel shown during a server request: it shows an animated image and passes the cancel
 * button's taps to a WaitingCallback.
 */
package com.dranonix.art.generator.view.promptAI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranonix.unidream.ai.drawing.R;

import app.imageload.GlideHolder;

import app.ui.binding.AiWaitingServerBinding;

public class PromptAIWaitingServerView extends RelativeLayout {

    private AiWaitingServerBinding binding;
    private WaitingCallback callback;

    public PromptAIWaitingServerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptAIWaitingServerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindView(context);
    }

    private void bindView(Context context) {
        binding = AiWaitingServerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.btnServerCancel.setOnClickListener(v -> onCancelClicked(v));

        // Glide shows the placeholder drawable until the waiting image has loaded into ivGpt.
        GlideHolder.getGlide(context)
                .load(R.drawable.gptexpand_waiting1)
                .placeholder(R.drawable.icon_airobot_describe_loading).into(binding.ivGpt);
    }

    /**
     * Taps are ignored until setCallback has been given a non-null callback.
     */
    private void onCancelClicked(View v) {
        if (callback != null) {
            callback.cancel();
        }
    }

    public void setCallback(WaitingCallback callback) {
        this.callback = callback;
    }

    public interface WaitingCallback {
        void cancel();
    }
}
