/*
 * Shows a tip with a title and message set through chainable setters. Tapping the background view
 * closes it, and each dismiss call notifies an optional listener after the base dismiss runs.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.ui.binding.WhyNeedWaitBinding;

public class TipDialog extends BaseDialog {
    WhyNeedWaitBinding binding;
    private OnDismissListener dismissListener;

    public TipDialog(Context context) {
        super(context);
        // The binding is inflated here, so the setters work even before the dialog is shown.
        binding = WhyNeedWaitBinding.inflate(getLayoutInflater());
    }

    private void bindClickListeners() {
        binding.viewBg.setOnClickListener(this::onCloseClick);
    }

    private void prepareView() {
    }

    private void onCloseClick(View view) {
        closeDialog();
    }

    /**
     * The listener is called after super.dismiss(), once per dismiss call.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) dismissListener.onDismiss();
    }

    /** The tip's heading (PermissionHelper's permission tips). */
    public TipDialog setTitle(String title) {
        binding.tvTips.setText(title);
        return this;
    }

    /**
     * Writes straight to the bound view and returns this, so calls can be chained after setTitle.
     */
    public TipDialog setMessage(String message) {
        binding.tvMessage.setText(message);
        return this;
    }

    /**
     * Passing null removes the listener, and dismiss then notifies no one.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        prepareView();
        bindClickListeners();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
