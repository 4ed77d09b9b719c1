/*
 * Shows a two-button warning dialog. The content view is inflated when the dialog is constructed
 * and attached in onCreate. Cancel only dismisses, while OK dismisses and then notifies the
 * listener, if one has been set.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.ui.binding.ChangeStyleWarningDialogBinding;

public class ConfirmDialog3 extends BaseDialog {

	public interface ConfirmListener {
		void onConfirm();
	}
	/**
	 * Inflated in a field initializer, which runs right after the superclass constructor and
	 * before onCreate attaches the root as content.
	 */
	ChangeStyleWarningDialogBinding binding = ChangeStyleWarningDialogBinding.inflate( getLayoutInflater() );

	private ConfirmListener listener;
	public ConfirmDialog3(Context context) {
		super(context);
	}

	private void bindClicks() {
		binding.btnCancel.setOnClickListener(this::onCancelClick);
		binding.btnOk.setOnClickListener(this::onConfirmClick);
	}

	private void onCancelClick(View view) {
		dismiss();
	}

	/**
	 * Dismisses before calling back, so the listener runs while the dialog is already closing.
	 * With no listener set, OK behaves like cancel.
	 */
	private void onConfirmClick(View view) {
		dismiss();
		if (listener != null) { listener.onConfirm(); }
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(binding.getRoot());
		bindClicks();
	}
}
