/*
 * Binds the favorite-tip layout, whose root RelativeLayout is exposed twice, as the private root
 * and as rlRoot, next to the inner rlContain container. inflate builds view_contain_favorite_tip
 * and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class FavoriteTipBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final RelativeLayout rlContain;

	@NonNull
	public final RelativeLayout rlRoot;

	private FavoriteTipBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlContain,
			@NonNull RelativeLayout rlRoot) {
		this.rootView = rootView;
		this.rlContain = rlContain;
		this.rlRoot = rlRoot;
	}

	/**
	 * Inflates against parent for layout params without attaching, then adds the view itself when
	 * attachToParent is true, which requires a non-null parent.
	 */
	@NonNull
	public static FavoriteTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.view_contain_favorite_tip, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FavoriteTipBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.rlContain;
			RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (rlContain == null) {
				break missingId;
			}

			// rlRoot is the root itself rather than a lookup, so rlContain is the only view whose
			// absence can trigger the exception below.
			RelativeLayout rlRoot = (RelativeLayout) rootView;

			return new FavoriteTipBinding((RelativeLayout) rootView, rlContain, rlRoot);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
