/*
 * Holds the six controls of a history delete bar: delete, save and select actions, each as an icon
 * and a text label. inflate creates layout_history_delete_fun and forwards it to bind, which
 * resolves every control by id and returns one binding with final fields. Callers then act on the
 * public fields. The root must be a ConstraintLayout for the cast in bind to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class HistoryDeleteFunBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView ivBtnDelete;

	@NonNull
	public final ImageView ivBtnSave;

	@NonNull
	public final ImageView ivBtnSelect;

	@NonNull
	public final CustomRegularTextView tvBtnDelete;

	@NonNull
	public final CustomRegularTextView tvBtnSave;

	@NonNull
	public final CustomRegularTextView tvBtnSelect;

	private HistoryDeleteFunBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBtnDelete,
			@NonNull ImageView ivBtnSave, @NonNull ImageView ivBtnSelect, @NonNull CustomRegularTextView tvBtnDelete,
			@NonNull CustomRegularTextView tvBtnSave, @NonNull CustomRegularTextView tvBtnSelect) {
		this.rootView = rootView;
		this.ivBtnDelete = ivBtnDelete;
		this.ivBtnSave = ivBtnSave;
		this.ivBtnSelect = ivBtnSelect;
		this.tvBtnDelete = tvBtnDelete;
		this.tvBtnSave = tvBtnSave;
		this.tvBtnSelect = tvBtnSelect;
	}

	/**
	 * Returns the same ConstraintLayout that bind received, the top of the tree in which all six
	 * public views live.
	 */
	@NonNull
	public ConstraintLayout getRootView() {
		return rootView;
	}

	/**
	 * Inflates against parent only for layout params, then adds the view itself when
	 * attachToParent is true, so bind works on the same tree either way. A null parent with
	 * attachToParent true fails at addView.
	 */
	@NonNull
	public static HistoryDeleteFunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.layout_history_delete_fun, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Walks the icons first, then the labels, each in delete, save, select order. The first null
	 * lookup ends the labeled block with id still holding that view's id, so a layout missing both
	 * ivBtnSave and tvBtnDelete reports only ivBtnSave.
	 */
	@NonNull
	public static HistoryDeleteFunBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.ivBtnDelete;
			ImageView ivBtnDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivBtnDelete == null) {
				break missingId;
			}

			id = R.id.ivBtnSave;
			ImageView ivBtnSave = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivBtnSave == null) {
				break missingId;
			}

			id = R.id.ivBtnSelect;
			ImageView ivBtnSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivBtnSelect == null) {
				break missingId;
			}

			id = R.id.tvBtnDelete;
			CustomRegularTextView tvBtnDelete = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvBtnDelete == null) {
				break missingId;
			}

			id = R.id.tvBtnSave;
			CustomRegularTextView tvBtnSave = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvBtnSave == null) {
				break missingId;
			}

			id = R.id.tvBtnSelect;
			CustomRegularTextView tvBtnSelect = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvBtnSelect == null) {
				break missingId;
			}

			// Reached only when all six lookups succeeded; the remaining failure point is the cast
			// of the root to ConstraintLayout.
			return new HistoryDeleteFunBinding((ConstraintLayout) rootView, ivBtnDelete, ivBtnSave, ivBtnSelect,
					tvBtnDelete, tvBtnSave, tvBtnSelect);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
