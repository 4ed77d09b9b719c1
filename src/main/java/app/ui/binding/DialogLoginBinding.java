package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.vnnlib.R;

import e3.a_2;

/**
 * Holds the views of dialog_login. Instances come only from bind, after all five lookups succeed.
 */
public final class DialogLoginBinding {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and four of the five ids come from the fully qualified app R. Only btn_close
    // comes from the imported R.
    View root = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.dialog_login, parent,
        false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // This id comes from the imported R, not the app's R. Changing that import changes which id
      // is searched for.
      id = R.id.btn_close;
      TextView btnClose = (TextView) a_2.a(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.btnLogin;
      FrameLayout btnLogin = (FrameLayout) a_2.a(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.fromUnidream;
      TextView fromUnidream = (TextView) a_2.a(rootView, id);
      if (fromUnidream == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) a_2.a(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.view_bg;
      View viewBg = a_2.a(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new DialogLoginBinding((RelativeLayout) rootView, btnClose, btnLogin, fromUnidream,
          rlContain, viewBg);
    }
    // The name is resolved through the root's resources, so the id from either R class must exist
    // there. Otherwise getResourceName throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
