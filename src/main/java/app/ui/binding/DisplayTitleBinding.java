/*
 * Gives typed access to a title row: a RelativeLayout root holding a display FrameLayout and a
 * medium-weight title text view. Only bind is offered, so the caller inflates the layout and
 * passes its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;


import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class DisplayTitleBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final FrameLayout flDisplay;

	@NonNull
	public final CustomMediumTextView tvTitle;

	private DisplayTitleBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flDisplay,
			@NonNull CustomMediumTextView tvTitle) {
		this.rootView = rootView;
		this.flDisplay = flDisplay;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public RelativeLayout getRootView() {
		return rootView;
	}

	/**
	 * Looks up flDisplay, then tvTitle. If either lookup returns null, the block is left with id
	 * naming that view, and its resource name goes into the thrown NullPointerException. When both
	 * exist, the root is cast to RelativeLayout and the binding is built.
	 */
	@NonNull
	public static DisplayTitleBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.flDisplay;
			FrameLayout flDisplay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (flDisplay == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			CustomMediumTextView tvTitle = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			return new DisplayTitleBinding((RelativeLayout) rootView, flDisplay, tvTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
