/*
 * Binds a VIP tip panel: a ConstraintLayout named cvVipTip under a FrameLayout root. The panel
 * holds a title image, a line image, three star icons, three message texts, a message and a VIP
 * message, and a done button. Only bind creates instances, so the caller inflates the layout and
 * passes its root. bind resolves twelve children in a fixed order and throws on the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class VipTipBinding {
	/**
	 * The FrameLayout root from bind, held privately, while the public fields reach into its
	 * subtree.
	 */
	@NonNull
	private final FrameLayout rootView;

	/**
	 * Typed as ConstraintLayout; bind casts to that class, so the view with id cvVipTip must be
	 * one.
	 */
	@NonNull
	public final ConstraintLayout cvVipTip;

	@NonNull
	public final ImageView ivLine;

	/**
	 * The three star icons use distinct ids, each checked separately, so a layout must define all
	 * of them.
	 */
	@NonNull
	public final ImageView ivStar1;

	@NonNull
	public final ImageView ivStar2;

	@NonNull
	public final ImageView ivStar3;

	@NonNull
	public final ImageView ivTitle;

	@NonNull
	public final CustomRegularTextView message1;

	@NonNull
	public final CustomRegularTextView message2;

	@NonNull
	public final CustomRegularTextView message3;

	@NonNull
	public final CustomBoldTextView tvBtnDone;

	@NonNull
	public final CustomBoldTextView tvMessage;

	@NonNull
	public final CustomBoldTextView tvVipMessage;

	private VipTipBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout cvVipTip,
			@NonNull ImageView ivLine, @NonNull ImageView ivStar1, @NonNull ImageView ivStar2,
			@NonNull ImageView ivStar3, @NonNull ImageView ivTitle, @NonNull CustomRegularTextView message1,
			@NonNull CustomRegularTextView message2, @NonNull CustomRegularTextView message3,
			@NonNull CustomBoldTextView tvBtnDone, @NonNull CustomBoldTextView tvMessage,
			@NonNull CustomBoldTextView tvVipMessage) {
		this.rootView = rootView;
		this.cvVipTip = cvVipTip;
		this.ivLine = ivLine;
		this.ivStar1 = ivStar1;
		this.ivStar2 = ivStar2;
		this.ivStar3 = ivStar3;
		this.ivTitle = ivTitle;
		this.message1 = message1;
		this.message2 = message2;
		this.message3 = message3;
		this.tvBtnDone = tvBtnDone;
		this.tvMessage = tvMessage;
		this.tvVipMessage = tvVipMessage;
	}

	/**
	 * Resolves cvVipTip, ivLine, the three stars, ivTitle, message1 to message3, tvBtnDone,
	 * tvMessage and tvVipMessage, in that order. Each step overwrites id before searching, so on
	 * the first null the block exits with id naming that view. For example, if ivStar2 is absent,
	 * ivStar3 and later views are never searched and the message names ivStar2.
	 */
	@NonNull
	public static VipTipBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.cvVipTip;
			ConstraintLayout cvVipTip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
			if (cvVipTip == null) {
				break missingId;
			}

			id = R.id.ivLine;
			ImageView ivLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivLine == null) {
				break missingId;
			}

			id = R.id.ivStar1;
			ImageView ivStar1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivStar1 == null) {
				break missingId;
			}

			id = R.id.ivStar2;
			ImageView ivStar2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivStar2 == null) {
				break missingId;
			}

			id = R.id.ivStar3;
			ImageView ivStar3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivStar3 == null) {
				break missingId;
			}

			id = R.id.ivTitle;
			ImageView ivTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivTitle == null) {
				break missingId;
			}

			id = R.id.message1;
			CustomRegularTextView message1 = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
			if (message1 == null) {
				break missingId;
			}

			id = R.id.message2;
			CustomRegularTextView message2 = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
			if (message2 == null) {
				break missingId;
			}

			id = R.id.message3;
			CustomRegularTextView message3 = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
			if (message3 == null) {
				break missingId;
			}

			id = R.id.tvBtnDone;
			CustomBoldTextView tvBtnDone = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvBtnDone == null) {
				break missingId;
			}

			id = R.id.tvMessage;
			CustomBoldTextView tvMessage = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvMessage == null) {
				break missingId;
			}

			id = R.id.tvVipMessage;
			CustomBoldTextView tvVipMessage = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvVipMessage == null) {
				break missingId;
			}

			// Built only when all twelve children exist; the root must be a FrameLayout for this
			// cast.
			return new VipTipBinding((FrameLayout) rootView, cvVipTip, ivLine, ivStar1, ivStar2, ivStar3, ivTitle,
					message1, message2, message3, tvBtnDone, tvMessage, tvVipMessage);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
