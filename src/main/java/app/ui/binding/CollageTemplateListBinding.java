/*
 * Holds typed references to the views of the collage template list screen, found once so callers
 * need no repeated lookups. Both inflate overloads build R.layout.activity_collage_template_list
 * and pass the result to bind. bind resolves each required child by id and builds the instance,
 * and it can also be called directly on a view inflated elsewhere. Every field is final, so one
 * binding describes one view tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;


import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class CollageTemplateListBinding {
	/**
	 * The layout's top-level view, cast from the view bind receives and exposed through
	 * getRootView.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView ivBtnBack;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final RelativeLayout rlTopNav;

	@NonNull
	public final CustomBoldTextView tvTitle;

	private CollageTemplateListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBtnBack,
			@NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlTopNav,
			@NonNull CustomBoldTextView tvTitle) {
		this.rootView = rootView;
		this.ivBtnBack = ivBtnBack;
		this.recyclerView = recyclerView;
		this.rlTopNav = rlTopNav;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public RelativeLayout getRootView() {
		return rootView;
	}

	/**
	 * Shorthand for inflating without a parent, so the root gets no container layout params and is
	 * never attached.
	 */
	@NonNull
	public static CollageTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Passing parent to the inflater with attach forced false lets it build layout params for that
	 * container. The view is then added by hand only when attachToParent is true, and in that case
	 * parent must be non-null or addView throws a NullPointerException.
	 */
	@NonNull
	public static CollageTemplateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_collage_template_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Looks up the four children in a fixed order, keeping the id under test in id. The first
	 * lookup that returns null breaks out of the labeled block with that id still set, so a layout
	 * lacking both rlTopNav and tvTitle reports only rlTopNav.
	 */
	@NonNull
	public static CollageTemplateListBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.ivBtnBack;
			ImageView ivBtnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivBtnBack == null) {
				break missingId;
			}

			id = R.id.recyclerView;
			RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = R.id.rlTopNav;
			RelativeLayout rlTopNav = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (rlTopNav == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			return new CollageTemplateListBinding((RelativeLayout) rootView, ivBtnBack, recyclerView, rlTopNav, tvTitle);
		}
		// getResourceName turns the integer id into its package:type/name form for a readable
		// message; this line is reached only through a break, so id is the first missing view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
