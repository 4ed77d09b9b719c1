package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.art.generator.bean.config.ProvisionalNotice;
import com.dranonix.unidream.ai.drawing.R;

/**
 * A notice the server publishes for a while (a feature paused or limited): its title and text
 * with one button. The listener hears the button and every close.
 */
public class ProvisionalNoticeDialog extends BaseDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onDismiss();
    }

    private final ProvisionalNotice notice;
    private ConfirmDialogListener listener;

    public ProvisionalNoticeDialog(Context context, ProvisionalNotice notice) {
        super(context);
        this.notice = notice;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /** Forgets the listener, so closing reports to nobody. */
    public void reset() {
        listener = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.ui.binding.ProvisionalNoticeBinding binding = app.ui.binding.ProvisionalNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (notice != null) {
            binding.titleText.setText(notice.getTitle());
            binding.messageText.setText(notice.getContent());
        }
        binding.btnText.setText(R.string.screens_ok);
        binding.btnText.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            dismiss();
        });
        binding.backgroundView.setOnClickListener(v -> dismiss());
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && listener != null) listener.onDismiss();
    }
}
