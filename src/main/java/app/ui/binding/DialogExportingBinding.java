/*
 * Binds an exporting-progress dialog layout: a loading image, a message, a cancel control, a
 * content container and a background view on a RelativeLayout root. inflate creates the layout,
 * attaches it to a parent only on request, and passes the root to bind. bind resolves the five
 * children in order and either builds the binding or throws with the first missing id. The fields
 * stay fixed after construction, and getRoot returns the root for display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class DialogExportingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomMediumTextView tvCancel;

  @NonNull
  public final CustomMediumTextView tvMessage;

  @NonNull
  public final View viewBg;

  private DialogExportingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoading,
      @NonNull RelativeLayout rlContain, @NonNull CustomMediumTextView tvCancel,
      @NonNull CustomMediumTextView tvMessage, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.rlContain = rlContain;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView by hand keeps the returned root as the
    // layout's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_exporting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before every lookup, so a break always reports the view that was not found.
    // With ivLoading and rl_contain present but tvCancel absent, the message names tvCancel and
    // tvMessage is never looked up.
    missingId: {
      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CustomMediumTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomMediumTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Any view type is accepted here because the variable is a plain View.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws even though every child was found.
      return new DialogExportingBinding((RelativeLayout) rootView, ivLoading, rlContain, tvCancel,
          tvMessage, viewBg);
    }
    // Converts the failed int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
