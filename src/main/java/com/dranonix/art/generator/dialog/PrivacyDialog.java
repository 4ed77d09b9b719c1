package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.dranonix.art.generator.activity.LocalHtmlActivity;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogUploadMediaTip1Binding;

/**
 * Shown before the first photo upload: the photo is sent to the server only to make the result,
 * with tips for a good photo and a link to the privacy policy. Agree closes it and runs the
 * caller's action; disagree only closes.
 */
public class PrivacyDialog extends BaseDialog {
    private Runnable onAgree;
    private int contentGravity = Gravity.CENTER;

    public PrivacyDialog(Context context) {
        super(context);
    }

    public void setOnAgreeListener(Runnable onAgree) {
        this.onAgree = onAgree;
    }

    public void setOnAgree(Runnable onAgree) {
        this.onAgree = onAgree;
    }

    public void setOnConfirmListener(Runnable onAgree) {
        this.onAgree = onAgree;
    }

    public void setOnConfirm(Runnable onAgree) {
        this.onAgree = onAgree;
    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUploadMediaTip1Binding binding = DialogUploadMediaTip1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.screens_privacy_title);
        binding.tvMessage.setText(R.string.screens_privacy_message);
        binding.tvMessage.setGravity(contentGravity);
        binding.tvMessage.setOnClickListener(v -> LocalHtmlActivity.showPrivacyPolicy(getContext()));
        binding.tvImageMessage1.setText(R.string.screens_privacy_good_photo);
        binding.tvImageMessage2.setText(R.string.screens_privacy_bad_photo);
        binding.tvDone.setText(R.string.screens_agree);
        binding.tvDisagree.setText(R.string.screens_disagree);
        binding.tvDone.setOnClickListener(v -> {
            dismiss();
            if (onAgree != null) onAgree.run();
        });
        binding.tvDisagree.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
