/*
 * Wraps a dialog layout whose RelativeLayout root holds a container, four text views and a
 * background View. inflate builds the tree and hands its root to bind, which checks six IDs in
 * order and throws with the name of the first missing one. getRoot returns the root. The IDs
 * rl_contain, tvTitle, tvMessage and view_bg also appear in other bindings here; each lookup
 * searches only under the given root, so they do not clash.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class RestoreFailDialogBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomBoldTextView tvCancel;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvNo;

  @NonNull
  public final CustomBoldTextView tvTitle;

  /**
   * Typed as plain View, so bind accepts any view class carrying view_bg.
   */
  @NonNull
  public final View viewBg;

  private RestoreFailDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContain, @NonNull CustomBoldTextView tvCancel,
      @NonNull CustomRegularTextView tvMessage, @NonNull CustomBoldTextView tvNo,
      @NonNull CustomBoldTextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.rlContain = rlContain;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Example: with tvNo absent, rlContain, tvCancel and tvMessage are found first, then id stays
   * R.id.tvNo and the exception names it, while tvTitle and view_bg are never searched.
   */
  @NonNull
  public static RestoreFailDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CustomBoldTextView tvCancel = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNo;
      CustomBoldTextView tvNo = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The RelativeLayout root cast runs only after all six children are found.
      return new RestoreFailDialogBinding((RelativeLayout) rootView, rlContain, tvCancel, tvMessage,
          tvNo, tvTitle, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, and the
   * returned root is detached until the caller adds it or sets it as content.
   */
  @NonNull
  public static RestoreFailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreFailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so bind receives the dialog
    // root, not the parent.
    View root = inflater.inflate(R.layout.dialog_restore_fail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
