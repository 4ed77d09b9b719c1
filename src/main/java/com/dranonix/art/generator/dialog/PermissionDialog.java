/*
 * A builder, not a dialog: each setter stores a value and returns this for chaining. show() builds
 * a new anonymous BaseDialog on every call, and its onCreate reads the stored fields into the
 * two-button layout. Each button dismisses first and then calls onPositive or onNegative. A
 * background tap counts as negative, and only when cancelable.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.binding.DialogCommonTwoBtnBinding;

/**
 * Explains why a permission is needed and offers the system settings (positive) or cancel
 * (negative). Set up with chained calls, then show().
 */
public class PermissionDialog {

    public interface Callback {
        void onPositive();

        void onNegative();
    }

    private final Context context;
    /**
     * Defaults for the container's width and height: full width, height fitting its content.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means unset; only values above 0 are applied, so 0 is ignored too.
     */
    private int maxHeight = -1;
    private boolean cancelable = true;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * -1 means keep the layout's own gravity for the message.
     */
    private int gravity = -1;
    private Callback callback;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    public PermissionDialog setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Despite the name, this limits the message view's maximum height, not the dialog's.
     */
    public PermissionDialog setHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public PermissionDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionDialog setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public PermissionDialog setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    public PermissionDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PermissionDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        new BaseDialog(context) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                DialogCommonTwoBtnBinding binding = DialogCommonTwoBtnBinding.inflate(getLayoutInflater());
                setContentView(binding.getRoot());
                // Gives the builder's flag to the dialog itself, so the back key follows the same
                // rule as the background tap.
                setCancelable(cancelable);
                // The container's existing params are edited and set back, so the new width and
                // height take effect.
                ViewGroup.LayoutParams params = binding.rlContain.getLayoutParams();
                params.width = width;
                params.height = height;
                binding.rlContain.setLayoutParams(params);
                if (maxHeight > 0) {
                    binding.tvMessage.setMaxHeight(maxHeight);
                }
                // Unset title, message or button texts are null here, and a TextView shows null as
                // empty text.
                binding.tvTitle.setText(title);
                binding.tvMessage.setText(message);
                if (gravity != -1) {
                    binding.tvMessage.setGravity(gravity);
                }
                binding.tvBtnDone.setText(positiveText);
                binding.tvBtnCancel.setText(negativeText);
                binding.tvBtnDone.setOnClickListener(v -> {
                    dismiss();
                    if (callback != null) callback.onPositive();
                });
                binding.tvBtnCancel.setOnClickListener(v -> {
                    dismiss();
                    if (callback != null) callback.onNegative();
                });
                binding.viewBg.setOnClickListener(v -> {
                    // With cancelable false a background tap does nothing, and onNegative is not
                    // called.
                    if (cancelable) {
                        dismiss();
                        if (callback != null) callback.onNegative();
                    }
                });
            }
        }.show();
    }
}
