/*
 * Holds typed references to the close button, login button, container and background of the
 * dialog_login_buy layout. inflate inflates the layout, optionally attaches it to parent, then
 * calls bind. bind finds the four children in order and throws, naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class LoginBuyBinding {
  private final RelativeLayout rootView;

  public final TextView closeButton;

  public final FrameLayout loginButton;

  public final RelativeLayout container;

  public final View background;

  private LoginBuyBinding(RelativeLayout rootView, TextView closeButton, FrameLayout loginButton,
      RelativeLayout container, View background) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loginButton = loginButton;
    this.container = container;
    this.background = background;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent, and the caller has to place
   * it.
   */
  public static LoginBuyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoginBuyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The fully qualified R here and in bind is the same class as the imported R, so these ids
    // resolve exactly like the short R.id.btn_close. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.dialog_login_buy,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginBuyBinding bind(View rootView) {
    // Records the id of each required view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, R.id.btn_close);
      if (closeButton == null) {
        break missingId;
      }

      // Example: if btn_close exists but btnLogin does not, id moves to R.id.btnLogin before this
      // lookup, the break leaves it there, and the exception names btnLogin.
      id = com.dranonix.unidream.ai.drawing.R.id.btnLogin;
      FrameLayout loginButton = ViewBindings.findChildViewById(rootView,
          com.dranonix.unidream.ai.drawing.R.id.btnLogin);
      if (loginButton == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_contain;
      RelativeLayout container = ViewBindings.findChildViewById(rootView,
          com.dranonix.unidream.ai.drawing.R.id.rl_contain);
      if (container == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.view_bg;
      View background = ViewBindings.findChildViewById(rootView,
          com.dranonix.unidream.ai.drawing.R.id.view_bg);
      if (background == null) {
        break missingId;
      }

      // rootView is cast only after all four lookups pass, so a non-RelativeLayout root that has
      // every id still fails, with ClassCastException.
      return new LoginBuyBinding((RelativeLayout) rootView, closeButton, loginButton, container,
          background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
