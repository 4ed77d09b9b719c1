/*
 * Binds the dialog_why_need_wait layout, a RelativeLayout root holding a container, a message
 * text, two medium-weight text views and a background view. inflate builds the tree and bind
 * resolves the five children in a fixed order. If one is missing, bind throws with its name;
 * otherwise it hands all of them to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class WhyNeedWaitBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomMediumTextView tvOk;

  @NonNull
  public final CustomMediumTextView tvTips;

  @NonNull
  public final View viewBg;

  private WhyNeedWaitBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlContain,
      @NonNull CustomRegularTextView tvMessage, @NonNull CustomMediumTextView tvOk,
      @NonNull CustomMediumTextView tvTips, @NonNull View viewBg) {
    this.rootView = rootView;
    this.rlContain = rlContain;
    this.tvMessage = tvMessage;
    this.tvOk = tvOk;
    this.tvTips = tvTips;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhyNeedWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the result is the dialog's own root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhyNeedWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so parent's layout params apply; addView attaches
    // it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_why_need_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhyNeedWaitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, so only the earliest missing id in this order is reported.
      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      // This layout uses the id tv_message, unlike RestoreSuccessBinding, which looks up
      // tvMessage; the lookup uses exactly this id.
      id = R.id.tv_message;
      CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // tvOk and tvTips are both cast to CustomMediumTextView, so both ids must use that class.
      id = R.id.tvOk;
      CustomMediumTextView tvOk = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTips;
      CustomMediumTextView tvTips = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException here.
      return new WhyNeedWaitBinding((RelativeLayout) rootView, rlContain, tvMessage, tvOk, tvTips,
          viewBg);
    }
    // Reached only after a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
