/*
 * Builds the title, a message chosen by whether a prompt was given, and the image (hidden when
 * there is no path); both buttons just dismiss. The completion runnable hangs off dismiss itself,
 * so the buttons and any other close share one path to it.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ImageMessageDialogBinding;

/**
 * The uploaded image did not pass the content check, so the task was not submitted. Shows the
 * image and, when the prompt was sent too, says the prompt was not the cause. Closing it in any
 * way runs the listener.
 */
public class CensorDialog extends BaseDialog {
    private final String imagePath;
    private final Object censorResult;
    private final String prompt;
    private final int mode;
    private Runnable onComplete;

    public CensorDialog(Context context, String imagePath, Object censorResult, String prompt, int mode) {
        super(context);
        this.imagePath = imagePath;
        this.censorResult = censorResult;
        this.prompt = prompt;
        this.mode = mode;
    }

    /**
     * Both setters write the same field; the later call replaces the earlier listener.
     */
    public void setResultListener(Runnable listener) {
        this.onComplete = listener;
    }

    public void setOnCompleteListener(Runnable listener) {
        this.onComplete = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageMessageDialogBinding binding = ImageMessageDialogBinding.bind(
                getLayoutInflater().inflate(R.layout.dialog_censor, null, false));
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.screens_censor_title);
        // A non-empty prompt switches to the message that clears the prompt of blame.
        binding.tvMessage.setText(TextUtils.isEmpty(prompt) ? R.string.screens_censor_message
                : R.string.screens_censor_message_prompt);
        if (TextUtils.isEmpty(imagePath)) {
            binding.ivDisplay.setVisibility(View.GONE);
        } else {
            Glide.with(binding.ivDisplay).load(imagePath).into(binding.ivDisplay);
        }
        binding.tvBtnDone.setText(R.string.screens_change_image);
        binding.tvBtnDone.setOnClickListener(v -> dismiss());
        binding.ivBtnCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void dismiss() {
        // Read before super.dismiss, since afterwards isShowing is false; a dismiss on an already
        // closed dialog therefore does not run the listener again.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && onComplete != null) {
            onComplete.run();
        }
    }
}
