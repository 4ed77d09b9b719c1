/*
 * Binds a login prompt dialog layout: a login button, a cancel icon, a copy button container, an
 * email text, two message texts, a content container and a background view on a RelativeLayout
 * root. inflate produces the view tree, attaches it only on request, and hands the root to bind.
 * bind looks the eight children up in a fixed order and throws on the first one missing, naming
 * it. Otherwise the views are held in fixed public fields, and getRoot returns the root.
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

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class DialogUnidreamLoginBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A bold text view used as the login button, so click handling is set on this text view.
   */
  @NonNull
  public final CustomBoldTextView btnLogin;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RelativeLayout rlContain;

  /**
   * Container for the copy button. It is typed as a RelativeLayout, so the view with this id must
   * be one.
   */
  @NonNull
  public final RelativeLayout rlCopyBtn;

  @NonNull
  public final CustomRegularTextView tvEmail;

  @NonNull
  public final CustomBoldTextView tvMessage1;

  @NonNull
  public final CustomRegularTextView tvMessage2;

  @NonNull
  public final View viewBg;

  private DialogUnidreamLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomBoldTextView btnLogin, @NonNull ImageView ivCancel,
      @NonNull RelativeLayout rlContain, @NonNull RelativeLayout rlCopyBtn,
      @NonNull CustomRegularTextView tvEmail, @NonNull CustomBoldTextView tvMessage1,
      @NonNull CustomRegularTextView tvMessage2, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ivCancel = ivCancel;
    this.rlContain = rlContain;
    this.rlCopyBtn = rlCopyBtn;
    this.tvEmail = tvEmail;
    this.tvMessage1 = tvMessage1;
    this.tvMessage2 = tvMessage2;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnidreamLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and carries only the layout file's own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnidreamLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done manually below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_unidream_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnidreamLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Because id is set ahead of each lookup, the break reports the first view not found. If
    // tvEmail is absent, btnLogin, ivCancel, rl_contain and rlCopyBtn succeed, and then id holds
    // tvEmail when control jumps out.
    missingId: {
      id = R.id.btnLogin;
      CustomBoldTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.rlCopyBtn;
      RelativeLayout rlCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlCopyBtn == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      CustomRegularTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvMessage1;
      // tvMessage1 and tvMessage2 differ in type, bold and regular, and each lookup casts to its
      // declared class, so swapping them in the layout raises ClassCastException.
      CustomBoldTextView tvMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage1 == null) {
        break missingId;
      }

      id = R.id.tvMessage2;
      CustomRegularTextView tvMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage2 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root must be a RelativeLayout for this cast to pass.
      return new DialogUnidreamLoginBinding((RelativeLayout) rootView, btnLogin, ivCancel,
          rlContain, rlCopyBtn, tvEmail, tvMessage1, tvMessage2, viewBg);
    }
    // Maps the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
