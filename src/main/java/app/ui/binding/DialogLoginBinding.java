/*
 * Binds the five views of the dialog_login layout to typed final fields. The inflate overloads
 * build the tree from dialog_login and hand the root to bind. bind can also take a root inflated
 * elsewhere. It finds each child by ID in order, casts it, and builds the binding only when none
 * is missing. Otherwise it throws a NullPointerException naming the first absent view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DialogLoginBinding {
  /**
   * Private, returned by getRoot as the view the dialog displays.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final FrameLayout btnLogin;

  @NonNull
  public final TextView fromUnidream;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final View viewBg;

  /**
   * Called only from bind, once every lookup has succeeded; it stores the references unchecked.
   */
  private DialogLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClose,
      @NonNull FrameLayout btnLogin, @NonNull TextView fromUnidream,
      @NonNull RelativeLayout rlContain, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.fromUnidream = fromUnidream;
    this.rlContain = rlContain;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R names the same class as the imported R, so this layout and the IDs
    // below resolve exactly as the short form would.
    View root = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.dialog_login, parent,
        false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Each null lookup breaks out with id still set; a complete match returns from inside the
    // block.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.btnLogin;
      FrameLayout btnLogin = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.fromUnidream;
      TextView fromUnidream = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromUnidream == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      // viewBg is kept as a plain View, so no cast is applied to this lookup.
      id = com.dranonix.unidream.ai.drawing.R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new DialogLoginBinding((RelativeLayout) rootView, btnClose, btnLogin, fromUnidream,
          rlContain, viewBg);
    }
    // Example: if btnLogin is absent, id is the btnLogin ID at the break. The message ends with
    // package:id/btnLogin, and fromUnidream onward is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
