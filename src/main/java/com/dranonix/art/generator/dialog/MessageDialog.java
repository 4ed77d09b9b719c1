/*
 * Shows a tip dialog whose title, message, subtitle and button text each override the layout's
 * text only when non-empty. The go button closes the dialog and then runs the optional callback,
 * while the close icon only closes it.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.ui.binding.GoOrCloseTipBinding;

public class MessageDialog extends BaseDialog {

    private final String title;
    private final String message;
    private final String subtitle;
    private final String buttonText;
    /**
     * Field initializers run before the constructor body, so the binding exists when the
     * constructor calls setGravity.
     */
    GoOrCloseTipBinding binding = GoOrCloseTipBinding.inflate(getLayoutInflater());
    private int gravity = Gravity.CENTER;

    public MessageDialog(Context context, String title,
                         String message, String subtitle,
                         String buttonText) {
        super(context);
        this.title = title;
        this.message = message;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        setGravity(gravity);
    }

    /** A message alone, under the layout's title and button. */
    public MessageDialog(Context context, String message) {
        this(context, null, message, null, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        bindTexts();
        bindListeners();
    }

    private void bindListeners() {
        binding.goText.setOnClickListener(this::onPositiveClick);
        binding.closeIcon.setOnClickListener(this::onNegativeClick);

    }

    private void bindTexts() {
        // A null or empty value leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            binding.tipsText.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            binding.messageLine1.setText(message);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            binding.messageLine2.setText(subtitle);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            binding.goText.setText(buttonText);
        }
    }

    /** Run after the go button closes the dialog; null when the caller sets none. */
    public Runnable callback;

    /**
     * Both buttons close the dialog; the go button then runs the caller's callback, if any.
     */
    private void onPositiveClick(View v) {
        // The dialog is asked to close first, and then the callback runs.
        animateDismiss();
        if (callback != null) callback.run();
    }

    private void onNegativeClick(View v) {
        animateDismiss();
    }

    /**
     * Affects only the first message line, and it can be called before the dialog is shown because
     * the binding is created with the dialog.
     */
    public void setGravity(int gravity){
        binding.messageLine1.setGravity(gravity);
    }
}
