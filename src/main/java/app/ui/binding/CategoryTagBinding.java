/*
 * Binds a small FrameLayout-rooted layout to a container and a text view. inflate creates the tree
 * under an optional parent, then bind looks up both children by ID and either builds the holder or
 * throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class CategoryTagBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvCategoryTag;

  private CategoryTagBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull TextView tvCategoryTag) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.tvCategoryTag = tvCategoryTag;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root parent-specific layout
    // parameters. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_incatation_category_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTagBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // If flContainer is absent, control leaves the block at once with id still set to it, so
    // tvCategoryTag is never looked up.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tvCategoryTag;
      TextView tvCategoryTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTag == null) {
        break missingId;
      }

      // flContainer is found among the root's descendants, so it is a separate view from rootView,
      // which is cast to FrameLayout here.
      return new CategoryTagBinding((FrameLayout) rootView, flContainer, tvCategoryTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
