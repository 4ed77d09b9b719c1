/*
 * Wraps an already-inflated confirmation dialog view, exposing its cancel, OK and description text
 * views. Only bind creates instances: it takes a FrameLayout root, resolves the three children by
 * id and fails fast if any is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;


import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class ConfirmDialogBinding2 {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final TextView tvBtnCancel;

	@NonNull
	public final TextView tvBtnOk;

	@NonNull
	public final TextView tvDesc;

	private ConfirmDialogBinding2(@NonNull FrameLayout rootView, @NonNull TextView tvBtnCancel,
			@NonNull TextView tvBtnOk, @NonNull TextView tvDesc) {
		this.rootView = rootView;
		this.tvBtnCancel = tvBtnCancel;
		this.tvBtnOk = tvBtnOk;
		this.tvDesc = tvDesc;
	}

	@NonNull
	public FrameLayout getRootView() {
		return rootView;
	}

	/**
	 * Checks tvBtnCancel, tvBtnOk and tvDesc in that order and stops at the first null result. id
	 * then still holds that view's id, which is turned into a resource name for the
	 * NullPointerException message. A root that is not a FrameLayout makes the final cast throw
	 * ClassCastException.
	 */
	@NonNull
	public static ConfirmDialogBinding2 bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.tvBtnCancel;
			TextView tvBtnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvBtnCancel == null) {
				break missingId;
			}

			id = R.id.tvBtnOk;
			TextView tvBtnOk = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvBtnOk == null) {
				break missingId;
			}

			id = R.id.tvDesc;
			TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvDesc == null) {
				break missingId;
			}

			return new ConfirmDialogBinding2((FrameLayout) rootView, tvBtnCancel, tvBtnOk, tvDesc);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
