/*
 * Reuses the two-button layout with cancel hidden, leaving one OK button. OK calls onConfirm and
 * then dismiss, while a background tap only dismisses. The dismiss override reports onDismiss once
 * per real close, so after OK the listener hears onConfirm and then onDismiss.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogCommonTwoBtnBinding;

/**
 * The server's notice board: a title and a text with one button. The listener hears the button
 * and every close.
 */
public class NoticeBoardDialog extends BaseDialog {

    public interface Listener {
        void onConfirm();

        void onDismiss();
    }

    private final String title;
    private final String content;
    private Listener listener;

    public NoticeBoardDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogCommonTwoBtnBinding binding = DialogCommonTwoBtnBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A null or empty title falls back to the default notice title. The content is shown as
        // given.
        binding.tvTitle.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.screens_notice_title) : title);
        binding.tvMessage.setText(content);
        // Hiding cancel turns the two-button layout into a single-button one.
        binding.tvBtnCancel.setVisibility(View.GONE);
        binding.tvBtnDone.setText(R.string.screens_ok);
        binding.tvBtnDone.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            dismiss();
        });
        binding.viewBg.setOnClickListener(v -> dismiss());
    }

    @Override
    public void dismiss() {
        // Captured before super.dismiss, which clears it; repeated dismiss calls send only one
        // onDismiss.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && listener != null) listener.onDismiss();
    }
}
