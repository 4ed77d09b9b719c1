/*
 * Binds a small style-title row: a LinearLayout holding a recommendation icon and bold text.
 * inflate builds view_pix_to_pix_in_paint_style_title and calls bind, which finds both children by
 * id and throws if either is missing. getRootView returns the LinearLayout so it can be placed in
 * a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class PixToPixStyleTitleBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView ivRecommendInstruct;

	@NonNull
	public final CustomBoldTextView tvRecommendInstruct;

	private PixToPixStyleTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRecommendInstruct,
			@NonNull CustomBoldTextView tvRecommendInstruct) {
		this.rootView = rootView;
		this.ivRecommendInstruct = ivRecommendInstruct;
		this.tvRecommendInstruct = tvRecommendInstruct;
	}

	@NonNull
	public LinearLayout getRootView() {
		return rootView;
	}

	/**
	 * The view is inflated with parent only to derive layout params. It is attached by addView
	 * afterward when attachToParent is true, which needs a non-null parent.
	 */
	@NonNull
	public static PixToPixStyleTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.view_pix_to_pix_in_paint_style_title, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * ivRecommendInstruct is checked before tvRecommendInstruct, so when both are absent the
	 * NullPointerException names the icon. The root is cast to LinearLayout only after both
	 * lookups pass.
	 */
	@NonNull
	public static PixToPixStyleTitleBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.ivRecommendInstruct;
			ImageView ivRecommendInstruct = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivRecommendInstruct == null) {
				break missingId;
			}

			id = R.id.tvRecommendInstruct;
			CustomBoldTextView tvRecommendInstruct = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvRecommendInstruct == null) {
				break missingId;
			}

			return new PixToPixStyleTitleBinding((LinearLayout) rootView, ivRecommendInstruct, tvRecommendInstruct);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
