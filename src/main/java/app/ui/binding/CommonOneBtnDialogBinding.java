/*
 * Wraps the view tree of R.layout.dialog_common_one_btn, a RelativeLayout root with four required
 * children, as typed fields. Either inflate overload creates the tree and hands it to bind. bind
 * checks each child in a fixed order and calls the private constructor only when all are present,
 * otherwise it throws naming the first absent id. getRootView returns the root so a caller can
 * install it, for example as content.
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


public final class CommonOneBtnDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomMediumTextView tvOk;

  @NonNull
  public final View viewBg;

  private CommonOneBtnDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContain, @NonNull CustomRegularTextView tvMessage,
      @NonNull CustomMediumTextView tvOk, @NonNull View viewBg) {
    this.rootView = rootView;
    this.rlContain = rlContain;
    this.tvMessage = tvMessage;
    this.tvOk = tvOk;
    this.viewBg = viewBg;
  }

  @NonNull
  public static CommonOneBtnDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Order is rl_contain, tvMessage, tvOk, view_bg. A layout lacking only tvOk and view_bg fails
    // with tvOk in the message.
    missingId: {
      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      // The cast to CustomRegularTextView throws ClassCastException if the layout puts another
      // view type at this id.
      CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvOk;
      CustomMediumTextView tvOk = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // No cast here: the field is a plain View, so any view type at view_bg is accepted.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root cast requires the passed view to be a RelativeLayout, even when every child was
      // found.
      return new CommonOneBtnDialogBinding((RelativeLayout) rootView, rlContain, tvMessage, tvOk,
          viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonOneBtnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonOneBtnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params. Attaching is done
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_one_btn, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }
}
