/*
 * A waiting panel that loads an image with Glide, spins a loading icon endlessly, and types text
 * through its type view. setText starts typing, and when the type view reports completion the
 * registered TypeFinishListener is notified.
 */
package com.dranonix.art.generator.view.promptAI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import app.imageload.GlideHolder;
import databinding.PromptAiWaitingTypeBinding;

import com.dranonix.unidream.ai.drawing.R;

public class PromptAIWaitingTypeView extends RelativeLayout {

    private TypeFinishListener callback;
    private PromptAiWaitingTypeBinding binding;

    /**
     * Constructor used for XML inflation; it delegates with a default style of 0.
     */
    public PromptAIWaitingTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptAIWaitingTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        binding = PromptAiWaitingTypeBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.typeView.setTypeListener(() -> handleTypeFinished());
        // The placeholder drawable shows until Glide finishes loading the waiting image.
        GlideHolder.getGlide(context).load(R.drawable.gptexpand_waiting2).placeholder(R.drawable.icon_airobot_describe_generating).into(binding.iconView);

        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        // A linear interpolator keeps the rotation at constant speed instead of easing at each
        // repeat.
        rotation.setInterpolator(new LinearInterpolator());
        binding.loadingView.startAnimation(rotation);
    }

    private void handleTypeFinished() {
        // Completion events arriving before setCallback are dropped.
        if (callback != null) {
            callback.onTypeFinished();
        }
    }

    public void setCallback(TypeFinishListener callback) {
        this.callback = callback;
    }

    public void setText(String text) {
        binding.typeView.startTyping(text);
    }

    public interface TypeFinishListener {
        void onTypeFinished();
    }
}
