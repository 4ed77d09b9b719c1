/*
 * Binds one upload-image item layout under a RelativeLayout root. It holds a rounded cover image,
 * an edit icon, a new tag, a marquee caption, two RelativeLayout containers, a FrameLayout
 * container and a select view. inflate builds rv_item_dream_upload_image against the given parent
 * and hands it to bind, which resolves all eight children before constructing the binding. Each
 * instance maps one item view for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.dranonix.art.generator.view.MarqueeTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

public final class UploadImageItemBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final FrameLayout flContainer;

	@NonNull
	public final ImageView ivBtnEdit1;

	/**
	 * Typed as RoundedImageView from the makeramen library, so bind's cast fails for an ordinary
	 * ImageView carrying this id.
	 */
	@NonNull
	public final RoundedImageView ivCover;

	@NonNull
	public final ImageView ivNewTag;

	@NonNull
	public final RelativeLayout rlContain;

	@NonNull
	public final RelativeLayout rlSelector;

	@NonNull
	public final MarqueeTextView tvCanvas;

	/**
	 * Declared as a bare View, so a view of any type with id viewSelect is accepted.
	 */
	@NonNull
	public final View viewSelect;

	private UploadImageItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContainer,
			@NonNull ImageView ivBtnEdit1, @NonNull RoundedImageView ivCover, @NonNull ImageView ivNewTag,
			@NonNull RelativeLayout rlContain, @NonNull RelativeLayout rlSelector, @NonNull MarqueeTextView tvCanvas,
			@NonNull View viewSelect) {
		this.rootView = rootView;
		this.flContainer = flContainer;
		this.ivBtnEdit1 = ivBtnEdit1;
		this.ivCover = ivCover;
		this.ivNewTag = ivNewTag;
		this.rlContain = rlContain;
		this.rlSelector = rlSelector;
		this.tvCanvas = tvCanvas;
		this.viewSelect = viewSelect;
	}

	@NonNull
	public RelativeLayout getRootView() {
		return rootView;
	}

	/**
	 * Inflates against parent without attaching, then adds the view only if attachToParent is
	 * true; in that case parent must be non-null.
	 */
	@NonNull
	public static UploadImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.rv_item_dream_upload_image, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Checks flContainer, ivBtnEdit1, ivCover, ivNewTag, rlContain, rlSelector, tvCanvas and
	 * viewSelect in that order. The first null ends the block with id still set to that child, and
	 * its resource name becomes the exception message.
	 */
	@NonNull
	public static UploadImageItemBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.flContainer;
			FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (flContainer == null) {
				break missingId;
			}

			id = R.id.ivBtnEdit1;
			ImageView ivBtnEdit1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivBtnEdit1 == null) {
				break missingId;
			}

			id = R.id.ivCover;
			RoundedImageView ivCover = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivCover == null) {
				break missingId;
			}

			id = R.id.ivNewTag;
			ImageView ivNewTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivNewTag == null) {
				break missingId;
			}

			id = R.id.rlContain;
			RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (rlContain == null) {
				break missingId;
			}

			id = R.id.rlSelector;
			RelativeLayout rlSelector = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (rlSelector == null) {
				break missingId;
			}

			id = R.id.tvCanvas;
			MarqueeTextView tvCanvas = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvCanvas == null) {
				break missingId;
			}

			id = R.id.viewSelect;
			// No cast here, because the field type is View itself.
			View viewSelect = ViewBindings.findChildViewById(rootView, id);
			if (viewSelect == null) {
				break missingId;
			}

			// All eight lookups passed, so only the root cast to RelativeLayout can still fail.
			return new UploadImageItemBinding((RelativeLayout) rootView, flContainer, ivBtnEdit1, ivCover, ivNewTag,
					rlContain, rlSelector, tvCanvas, viewSelect);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
