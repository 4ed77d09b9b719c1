/*
 * Binds the micro painting setting screen: a photo card, an intensity panel with a range seek bar
 * and label, a title, back, star and info icons, and a start button. The one-argument inflate
 * delegates to the three-argument form, which inflates activity_micro_painting_setting and passes
 * the result to bind. bind checks all eleven child ids before building the instance, so a returned
 * binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class MicroPaintingSettingBinding {
	/**
	 * The ConstraintLayout root from bind; the intensity panel clIntensityAdjust is a separate
	 * ConstraintLayout found beneath it.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout clIntensityAdjust;

	@NonNull
	public final CardView cvContainer;

	@NonNull
	public final ImageView ivBtnBack;

	@NonNull
	public final ImageView ivIconStar;

	@NonNull
	public final ImageView ivMoreInfo;

	@NonNull
	public final ImageView ivPhoto;

	/**
	 * Typed as the RangeSeekBar from the app's own view package, so the view with id rsbStrength
	 * must be of that class for bind's cast to pass.
	 */
	@NonNull
	public final RangeSeekBar rsbStrength;

	/**
	 * Declared as StartDrawingBtnView rather than a text view; bind casts to that class, so the
	 * view with id tvBtnStart must be one.
	 */
	@NonNull
	public final StartDrawingBtnView tvBtnStart;

	@NonNull
	public final CustomBoldTextView tvIntensityName;

	/**
	 * A plain TextView, unlike the custom bold and medium text views beside it, so any TextView
	 * subclass with this id satisfies the cast.
	 */
	@NonNull
	public final TextView tvTitle;

	@NonNull
	public final CustomMediumTextView tvTitleIntensityAdjust;

	private MicroPaintingSettingBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout clIntensityAdjust, @NonNull CardView cvContainer, @NonNull ImageView ivBtnBack,
			@NonNull ImageView ivIconStar, @NonNull ImageView ivMoreInfo, @NonNull ImageView ivPhoto,
			@NonNull RangeSeekBar rsbStrength, @NonNull StartDrawingBtnView tvBtnStart,
			@NonNull CustomBoldTextView tvIntensityName, @NonNull TextView tvTitle,
			@NonNull CustomMediumTextView tvTitleIntensityAdjust) {
		this.rootView = rootView;
		this.clIntensityAdjust = clIntensityAdjust;
		this.cvContainer = cvContainer;
		this.ivBtnBack = ivBtnBack;
		this.ivIconStar = ivIconStar;
		this.ivMoreInfo = ivMoreInfo;
		this.ivPhoto = ivPhoto;
		this.rsbStrength = rsbStrength;
		this.tvBtnStart = tvBtnStart;
		this.tvIntensityName = tvIntensityName;
		this.tvTitle = tvTitle;
		this.tvTitleIntensityAdjust = tvTitleIntensityAdjust;
	}

	@NonNull
	public ConstraintLayout getRootView() {
		return rootView;
	}

	/**
	 * Inflates with no parent, so the root gets no container layout params and is never attached.
	 */
	@NonNull
	public static MicroPaintingSettingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Passes parent to the inflater with attach forced false, then adds the view only when
	 * attachToParent is true; parent must be non-null in that case.
	 */
	@NonNull
	public static MicroPaintingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_micro_painting_setting, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Resolves the eleven children in the same order as the fields: the two containers, then the
	 * four images, the seek bar, the start button and the three text views. A null result at any
	 * step jumps past the constructor with id set to that step. With cvContainer and tvTitle both
	 * absent, the message names cvContainer, and the later lookups never run.
	 */
	@NonNull
	public static MicroPaintingSettingBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.clIntensityAdjust;
			ConstraintLayout clIntensityAdjust = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
			if (clIntensityAdjust == null) {
				break missingId;
			}

			id = R.id.cvContainer;
			CardView cvContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
			if (cvContainer == null) {
				break missingId;
			}

			id = R.id.ivBtnBack;
			ImageView ivBtnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivBtnBack == null) {
				break missingId;
			}

			id = R.id.ivIconStar;
			ImageView ivIconStar = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivIconStar == null) {
				break missingId;
			}

			id = R.id.ivMoreInfo;
			ImageView ivMoreInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivMoreInfo == null) {
				break missingId;
			}

			id = R.id.ivPhoto;
			ImageView ivPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivPhoto == null) {
				break missingId;
			}

			id = R.id.rsbStrength;
			RangeSeekBar rsbStrength = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
			if (rsbStrength == null) {
				break missingId;
			}

			id = R.id.tvBtnStart;
			StartDrawingBtnView tvBtnStart = (StartDrawingBtnView) ViewBindings.findChildViewById(rootView, id);
			if (tvBtnStart == null) {
				break missingId;
			}

			id = R.id.tvIntensityName;
			CustomBoldTextView tvIntensityName = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvIntensityName == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			id = R.id.tvTitleIntensityAdjust;
			CustomMediumTextView tvTitleIntensityAdjust = (CustomMediumTextView) ViewBindings.findChildViewById(rootView,
					id);
			if (tvTitleIntensityAdjust == null) {
				break missingId;
			}

			// Reached only after all eleven lookups succeed; the root cast requires a
			// ConstraintLayout.
			return new MicroPaintingSettingBinding((ConstraintLayout) rootView, clIntensityAdjust, cvContainer,
					ivBtnBack, ivIconStar, ivMoreInfo, ivPhoto, rsbStrength, tvBtnStart, tvIntensityName, tvTitle,
					tvTitleIntensityAdjust);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
