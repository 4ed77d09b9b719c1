/*
 * Binds the change-style warning dialog layout to typed fields for its cancel button, OK button
 * and background view. inflate creates the view from the layout resource and passes it to bind,
 * and bind can also be called on a view inflated elsewhere. bind either returns an instance with
 * every field set or throws, so fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class ChangeStyleWarningDialogBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final View viewBg;

  private ChangeStyleWarningDialogBinding(@NonNull RelativeLayout root, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull View viewBg) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChangeStyleWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeStyleWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent, not the new view
    // that bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_change_style_warning, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeStyleWarningDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to report its resource name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new ChangeStyleWarningDialogBinding((RelativeLayout) rootView, btnCancel, btnOk,
          viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
