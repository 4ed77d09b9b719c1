/*
 * Shows a notice about disallowed words. One key phrase inside the notice is coloured and made
 * clickable to open LocalHtmlActivity, and three other phrases are highlighted. Its two buttons
 * pass taps to an IllegalWordsCallback.
 */
package com.dranonix.art.generator.view.promptAI;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.activity.LocalHtmlActivity;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.PromptIllegalTextTipBinding;

public class PromptAIIllegalWordsView extends RelativeLayout {

    private PromptIllegalTextTipBinding binding;
    private IllegalWordsCallback callback;

    public PromptAIIllegalWordsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptAIIllegalWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        binding = PromptIllegalTextTipBinding.inflate(LayoutInflater.from(getContext()), this, true);

        String tips = getContext().getString(R.string.use_illegal_words_tip);
        // The key must appear word for word inside the tip; when either string is empty or the key
        // is absent, the tip is shown as plain text.
        String privacyPolicyS = getContext().getString(R.string.use_illegal_words_tip_key);
        SpannableString btnPrivacyPolicySs = new SpannableString(tips);
        if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(privacyPolicyS)) {
            if (tips.contains(privacyPolicyS)) {
                // contains() has already confirmed a match, so indexOf returns the key's first
                // occurrence, and end is start plus the key length.
                int btnPrivacyPolicyStart = tips.indexOf(privacyPolicyS);
                btnPrivacyPolicyStart = Math.max(0, btnPrivacyPolicyStart);
                int btnPrivacyPolicyEnd = btnPrivacyPolicyStart + privacyPolicyS.length();
                String usingColor = "#BBC7F1";

                // Three spans cover the same range: a text colour, a click handler and an
                // UnderlineSpan subclass. The subclass's drawing override only sets the same
                // colour.
                btnPrivacyPolicySs.setSpan(
                        new ForegroundColorSpan(Color.parseColor(usingColor)),
                        btnPrivacyPolicyStart,
                        btnPrivacyPolicyEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // The click opens LocalHtmlActivity using this view's context.
                btnPrivacyPolicySs.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        LocalHtmlActivity.start(getContext());
                    }
                }, btnPrivacyPolicyStart, btnPrivacyPolicyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                btnPrivacyPolicySs.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor(usingColor));
                    }
                }, btnPrivacyPolicyStart, btnPrivacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // For the ClickableSpan to receive taps, the TextView needs the LinkMovementMethod set on
        // the next line.
        binding.tvMessage.setText(btnPrivacyPolicySs);
        // 启用点击功能
        binding.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        String tips1 = getContext().getString(R.string.illegal_result_img_text4);
        // The three phrases are highlighted in one colour inside the second text by
        // TextViewUtil.highlightTexts.
        String[] keys = new String[]{
                getContext().getString(R.string.illegal_result_img_text4_key1),
                getContext().getString(R.string.illegal_result_img_text4_key2),
                getContext().getString(R.string.illegal_result_img_text4_key3)
        };
        TextViewUtil.highlightTexts(binding.tvIllegalText, tips1, keys, Color.parseColor("#A685F8"));

        bindListeners();
    }

    private void bindListeners() {
        // The cancel button fires the primary action and the done button fires the secondary
        // action.
        binding.tvBtnCancel.setOnClickListener(this::onPrimaryClicked);
        binding.tvBtnDone.setOnClickListener(this::onSecondaryClicked);
    }

    private void onPrimaryClicked(View v) {
        if (callback != null) {
            callback.onPrimaryAction();
        }
    }

    private void onSecondaryClicked(View v) {
        if (callback != null) {
            callback.onSecondaryAction();
        }
    }

    public void setCallback(IllegalWordsCallback callback) {
        this.callback = callback;
    }

    public interface IllegalWordsCallback {
        void onPrimaryAction();

        void onSecondaryAction();
    }
}
