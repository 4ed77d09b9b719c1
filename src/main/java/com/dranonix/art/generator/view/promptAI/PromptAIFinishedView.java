/*
 * Shows an expanded prompt with copy, close and use actions, and sizes the text to the lines that
 * fit in the view. An int type picks the mode: 1 makes the use button start drawing at the SDXL
 * text-to-image cost, and any other value makes it a plain use action at the text-to-image cost.
 * setType reruns updateButtons and updateRewardState. The points LiveData also reruns
 * updateRewardState whenever the balance changes.
 */
package com.dranonix.art.generator.view.promptAI;


import app.context.AppContext;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.helper.ClipboardHelper;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import artwork.ArtworkType;

import app.ui.binding.PromptAiFinishedBinding;

public class PromptAIFinishedView extends RelativeLayout {

    private PromptAiFinishedBinding binding;
    private String expandPrompt;
    private FinishedCallback callback;
    /**
     * Mode flag: 1 is the start mode that isStartMode tests; 0, the default, is the use mode.
     */
    private int type = 0;

    public PromptAIFinishedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptAIFinishedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        observeBalance(context);
    }

    private void initView() {
        binding = PromptAiFinishedBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The use button starts out selected.
        binding.llUse.setSelected(true);
        bindListeners();
        updateButtons();
        updateRewardState();
    }

    private void bindListeners() {
        binding.btnCopy.setOnClickListener(this::onCopyClicked);
        binding.btnBack.setOnClickListener(this::onCloseClicked);
        binding.llUse.setOnClickListener(this::onUseClicked);
        // The history button gets a listener that does nothing, so its taps are consumed and do
        // not reach views beneath it.
        binding.btnHistory.setOnClickListener(PromptAIFinishedView::onNoopClicked);
    }

    private boolean isStartMode() {
        return type == 1;
    }

    private void onCopyClicked(View v) {
        ClipboardHelper.copy(expandPrompt);
        ToastUtils.show(getContext().getString(R.string.copy_success));
    }

    private void onCloseClicked(View v) {
        if (callback != null) {
            callback.onClose();
        }
    }

    private void onUseClicked(View v) {
        if (callback != null) {
            callback.onUseExpandPrompt(expandPrompt);
        }
    }

    private static void onNoopClicked(View v) {
        // 仅拦截点击
    }

    private void onPointsChanged(Integer points) {
        updateRewardState();
    }

    private void applyMaxLines(String prompt) {
        int width = binding.tvPromptContent.getWidth();
        int height = binding.tvPromptContent.getHeight();
        int line = 0;
        StaticLayout layout = new StaticLayout(prompt, binding.tvPromptContent.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        int count = layout.getLineCount();
        for (int i = 0; i < count; i++) {
            int bottom = layout.getLineBottom(i);   //文本的高度（第x行），累加值计算
            if (bottom > height) {
                break;
            } else {
                line = line + 1;
            }
        }
        Log.e("TAG", "setExpandPrompt: " + width + "  " + height + "  " + line);
        binding.tvPromptContent.setMaxLines(line);
    }

    private void observeBalance(Context context) {
        // The balance is observed only when the context is a LifecycleOwner; otherwise balance
        // changes do not refresh the insufficient-points state.
        if (context instanceof LifecycleOwner) {
            BillingManager2.Companion.getPointsLiveData().observe((LifecycleOwner) context, this::onPointsChanged);
        }
    }

    private void updateButtons() {
        if (type == 1) {
            binding.llUse.setText(AppContext.context.getString(R.string.start_drawing));
            binding.llUse.showRewardPoints();
        } else {
            binding.llUse.setText(AppContext.context.getString(R.string.dialog_prompt_ai_finished_use));
            binding.llUse.hideRewardPoints();
        }
        // Start mode shows the SDXL text-to-image cost; every other mode shows the text-to-image
        // cost.
        if (isStartMode()) {
            binding.llUse.setUseRewardPoints(BillingManager.INSTANCE.getCost(ArtworkType.SDXL_TXT_TO_IMG));
        } else {
            binding.llUse.setUseRewardPoints(BillingManager.INSTANCE.getCost(ArtworkType.TXT_TO_IMG));
        }

    }

    private void updateRewardState() {
        if (type == 1) {
            // In start mode, the insufficient state is based on the prompt-expansion cost. In the
            // other mode, the button is never marked insufficient.
            if (BillingManager2.Companion.hasEnoughPoints(BillingManager.INSTANCE.getCost(ArtworkType.PROMPT_EXPANSION))) {
                binding.llUse.setPointsInsufficient(false);
            } else {
                binding.llUse.setPointsInsufficient(true);
            }
        } else {
            binding.llUse.setPointsInsufficient(false);
        }
    }

    public void setCallback(FinishedCallback callback) {
        this.callback = callback;
    }

    public void setExpandPrompt(String prompt) {
        expandPrompt = prompt;
        binding.tvPromptContent.setText(prompt);
        // applyMaxLines needs the TextView's measured width and height, so it runs 200ms after the
        // text is set rather than immediately.
        binding.tvPromptContent.postDelayed(() -> applyMaxLines(prompt), 200L);
    }

    public void setType(int type) {
        this.type = type;
        updateButtons();
        updateRewardState();
    }

    /**
     * Receives the prompt stored by the last setExpandPrompt call, and close taps.
     */
    public interface FinishedCallback {
        void onUseExpandPrompt(String prompt);

        void onClose();
    }
}
