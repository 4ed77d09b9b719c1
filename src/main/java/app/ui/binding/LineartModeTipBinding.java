/*
 * Holds typed references into the dialog_image_lineart_mode_tip layout: a container, a message
 * text, an OK text and a background view under a RelativeLayout root. inflate builds the tree and
 * passes it to bind. bind looks up the four children in a fixed order and stops at the first
 * missing one, throwing with its resource name, so it never returns a partial binding.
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

public final class LineartModeTipBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final CustomRegularTextView messageText;

  @NonNull
  public final CustomMediumTextView okButton;

  @NonNull
  public final View backgroundView;

  private LineartModeTipBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull CustomRegularTextView messageText,
      @NonNull CustomMediumTextView okButton, @NonNull View backgroundView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.messageText = messageText;
    this.okButton = okButton;
    this.backgroundView = backgroundView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineartModeTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineartModeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_image_lineart_mode_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineartModeTipBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Any null result breaks out of this block straight to the error path below, skipping the
    // constructor call.
    missingId: {
      id = R.id.rl_contain;
      RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvOk;
      CustomMediumTextView okButton = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Typed only as View, so no cast is needed and any widget class with this id is accepted.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another class fails here with
      // ClassCastException after all four children were found.
      return new LineartModeTipBinding((RelativeLayout) rootView, containerLayout, messageText,
          okButton, backgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
