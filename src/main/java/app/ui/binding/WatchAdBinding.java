/*
 * Binds a watch-ad prompt whose root is a FrameLayout. bind resolves the ad icon, the login and
 * watch buttons, the message and title texts and a cancel-line image by id under a root the caller
 * supplies, and stores them in final fields. It performs no inflation, so the caller inflates the
 * layout and passes its root. The first child not found ends binding with a NullPointerException
 * that names that id's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class WatchAdBinding {
  private final FrameLayout rootView;

  public final ImageView watchAdIcon;

  public final TextView loginButton;

  public final TextView watchTvButton;

  public final TextView message;

  public final TextView title;

  public final ImageView cancelLine;

  private WatchAdBinding(FrameLayout rootView, ImageView watchAdIcon, TextView loginButton,
      TextView watchTvButton, TextView message, TextView title, ImageView cancelLine) {
    this.rootView = rootView;
    this.watchAdIcon = watchAdIcon;
    this.loginButton = loginButton;
    this.watchTvButton = watchTvButton;
    this.message = message;
    this.title = title;
    this.cancelLine = cancelLine;
  }

  public static WatchAdBinding bind(View rootView) {
    int id;
    // Each id is assigned before its lookup, so the break leaves the first unresolved id here for
    // the message below.
    missingId: {
      id = R.id.ivWatchAd;
      ImageView watchAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchAdIcon == null) {
        break missingId;
      }

      id = R.id.tvBtnLogin;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.tvBtnWatchTv;
      TextView watchTvButton = ViewBindings.findChildViewById(rootView, id);
      if (watchTvButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewCancelLine;
      // viewCancelLine is assigned to an ImageView, so the node with that id must be an ImageView
      // or a subclass, or the implicit cast throws ClassCastException.
      ImageView cancelLine = ViewBindings.findChildViewById(rootView, id);
      if (cancelLine == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six lookups succeed; a root of another type
      // throws ClassCastException here rather than the missing-view exception.
      return new WatchAdBinding((FrameLayout) rootView, watchAdIcon, loginButton, watchTvButton,
          message, title, cancelLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
