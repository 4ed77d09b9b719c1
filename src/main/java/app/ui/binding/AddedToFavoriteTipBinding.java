/*
 * Wraps the favorite-tip layout, a RelativeLayout that holds one message text view. inflate builds
 * the view tree and passes its root to bind. bind finds the message view by id and throws a
 * NullPointerException naming the id if it is absent, so a returned instance never has a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class AddedToFavoriteTipBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CustomMediumTextView messageText;

  private AddedToFavoriteTipBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull CustomMediumTextView messageText) {
    this.rootView = rootView;
    this.root = root;
    this.messageText = messageText;
  }

  @NonNull
  public static AddedToFavoriteTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added below instead, so bind always
    // receives the inflated root itself. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_added_to_favorite_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddedToFavoriteTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no id lookup, so this cast runs before any check and throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_message;
      CustomMediumTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new AddedToFavoriteTipBinding((RelativeLayout) rootView, root, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
