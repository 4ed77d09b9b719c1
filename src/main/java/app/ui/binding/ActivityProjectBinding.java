/*
 * Holds typed references to the project screen's views, so callers do not repeat id lookups.
 * Either inflate overload builds the layout and passes its root to bind. bind looks up the five
 * required children by id and throws at the first one it cannot find. Otherwise it packs the root
 * and the five children into an instance whose fields never change. getRoot returns the top
 * RelativeLayout that the caller puts on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class ActivityProjectBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout rlTopBar;

  @NonNull
  public final CustomRegularTextView tvAi;

  @NonNull
  public final CustomRegularTextView tvCustom;

  @NonNull
  public final ViewPager2 vpProject;

  private ActivityProjectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout rlTopBar, @NonNull CustomRegularTextView tvAi,
      @NonNull CustomRegularTextView tvCustom, @NonNull ViewPager2 vpProject) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlTopBar = rlTopBar;
    this.tvAi = tvAi;
    this.tvCustom = tvCustom;
    this.vpProject = vpProject;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no layout params to inherit and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, while attaching is done by hand below,
    // so bind always gets the layout's own root and never the parent. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so at a break id names the first missing view. For
    // example, if ivBack is found but rlTopBar is absent, id stays at rlTopBar and tvAI, tvCustom
    // and vpProject are never checked.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      LinearLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tvAI;
      CustomRegularTextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tvCustom;
      CustomRegularTextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.vpProject;
      ViewPager2 vpProject = ViewBindings.findChildViewById(rootView, id);
      if (vpProject == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise a ClassCastException
      // is thrown instead of a binding.
      return new ActivityProjectBinding((RelativeLayout) rootView, ivBack, rlTopBar, tvAi, tvCustom,
          vpProject);
    }
    // getResourceName turns the int id into its readable resource name, so the error names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
