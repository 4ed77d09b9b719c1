/*
 * Holds typed references to the three views of the dialog_gpt_service_unabailable layout under a
 * RelativeLayout root: an OK TextView, a container and a background view. inflate creates the
 * layout detached, attaches it by hand when asked, and passes the root to bind. bind looks up each
 * id in turn and throws NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DialogGptServiceUnavailableBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final View viewBg;

  private DialogGptServiceUnavailableBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnOk, @NonNull RelativeLayout rlContain, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.rlContain = rlContain;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogGptServiceUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGptServiceUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the same class as the imported R used elsewhere in this file.
    View root = inflater.inflate(
        com.dranonix.unidream.ai.drawing.R.layout.dialog_gpt_service_unabailable, parent, false);
    // A manual addView keeps root as the layout root; inflating with attach true would return
    // parent instead, which bind could not use.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGptServiceUnavailableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_ok;
      // Lookup order is btn_ok, rl_contain, view_bg; if several are absent, only the first in this
      // order is reported.
      TextView btnOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other type throws
      // ClassCastException.
      return new DialogGptServiceUnavailableBinding((RelativeLayout) rootView, btnOk, rlContain,
          viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
