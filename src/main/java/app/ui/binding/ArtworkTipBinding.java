/*
 * Binds the artwork tip overlay, which has a FrameLayout root holding a ConstraintLayout panel, a
 * confirm text view and a message text view. inflate creates the tree and delegates to bind. bind
 * resolves the children in order and throws a NullPointerException that names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ArtworkTipBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContain;

  @NonNull
  public final CustomMediumTextView confirmBtn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CustomRegularTextView message;

  private ArtworkTipBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContain, @NonNull CustomMediumTextView confirmBtn,
      @NonNull FrameLayout container, @NonNull CustomRegularTextView message) {
    this.rootView = rootView;
    this.clContain = clContain;
    this.confirmBtn = confirmBtn;
    this.container = container;
    this.message = message;
  }

  @NonNull
  public static ArtworkTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the explicit addView below does, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_artwork_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtworkTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clContain;
      ConstraintLayout clContain = ViewBindings.findChildViewById(rootView, id);
      if (clContain == null) {
        break missingId;
      }

      id = R.id.llConfirmBtn;
      CustomMediumTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // container is the root itself, so it needs no id check and leaves id untouched; the cast
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tvMessage;
      CustomRegularTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootView and container end up referring to the same view object, so either can be used to
      // reach the overlay's root.
      return new ArtworkTipBinding((FrameLayout) rootView, clContain, confirmBtn, container,
          message);
    }
    // id holds the last value assigned, which is the id whose lookup returned null: for example
    // R.id.llConfirmBtn when the panel exists but the confirm button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
