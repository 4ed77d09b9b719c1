/*
 * Binds the views of a delete-confirmation dialog: a cancel image, a title, a message, a delete
 * text and a continue button. Instances come only from bind, which takes an inflated tree whose
 * root is a FrameLayout. bind finds the five children by id and stores them in final public fields
 * for callers to wire up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;


import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class DeleteConfirmDialogBinding {
	/**
	 * The FrameLayout root given to bind, held alongside the children found under it.
	 */
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final ImageView ivCancel;

	@NonNull
	public final CustomBoldTextView tvBtnContinue;

	@NonNull
	public final CustomRegularTextView tvDelete;

	@NonNull
	public final CustomRegularTextView tvMessage;

	@NonNull
	public final CustomBoldTextView tvTitle;

	private DeleteConfirmDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCancel,
			@NonNull CustomBoldTextView tvBtnContinue, @NonNull CustomRegularTextView tvDelete,
			@NonNull CustomRegularTextView tvMessage, @NonNull CustomBoldTextView tvTitle) {
		this.rootView = rootView;
		this.ivCancel = ivCancel;
		this.tvBtnContinue = tvBtnContinue;
		this.tvDelete = tvDelete;
		this.tvMessage = tvMessage;
		this.tvTitle = tvTitle;
	}

	/**
	 * Resolves ivCancel, tvBtnContinue, tvDelete, tvMessage and tvTitle in that order, and the
	 * labeled block exits at the first null, so only the earliest missing id is reported. Each
	 * result is cast to its declared widget class, so a view with the right id but another type
	 * raises ClassCastException instead of the NullPointerException.
	 */
	@NonNull
	public static DeleteConfirmDialogBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.ivCancel;
			ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivCancel == null) {
				break missingId;
			}

			id = R.id.tvBtnContinue;
			CustomBoldTextView tvBtnContinue = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvBtnContinue == null) {
				break missingId;
			}

			id = R.id.tvDelete;
			CustomRegularTextView tvDelete = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvDelete == null) {
				break missingId;
			}

			id = R.id.tvMessage;
			CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvMessage == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			return new DeleteConfirmDialogBinding((FrameLayout) rootView, ivCancel, tvBtnContinue, tvDelete, tvMessage,
					tvTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
