/*
 * Binds an item layout rooted in a FrameLayout to five typed child views. inflate creates the tree
 * and passes its root to bind, which finds each child by ID in a fixed order. bind constructs the
 * holder only when all five are found, and otherwise throws a NullPointerException naming the
 * first ID that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.unidream.ai.drawing.R;

public final class ArtworkItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIconFavorite;

  @NonNull
  public final RelativeRoundLayout rrlContainer;

  private ArtworkItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flVideo,
      @NonNull ImageView iconVip, @NonNull ImageView ivBg, @NonNull ImageView ivIconFavorite,
      @NonNull RelativeRoundLayout rrlContainer) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.iconVip = iconVip;
    this.ivBg = ivBg;
    this.ivIconFavorite = ivIconFavorite;
    this.rrlContainer = rrlContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArtworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout parameters but not attached here. When
    // attachToParent is true, addView does the attaching and parent must be non-null.
    View root = inflater.inflate(R.layout.rv_item_home_artwork, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtworkItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // A failed lookup breaks out with id left at the ID just tried. For example, if ivBg is
    // absent, id holds R.id.ivBg and the two later lookups never run.
    missingId: {
      id = R.id.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.iconVip;
      ImageView iconVip = ViewBindings.findChildViewById(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivIconFavorite;
      ImageView ivIconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFavorite == null) {
        break missingId;
      }

      id = R.id.rrlContainer;
      RelativeRoundLayout rrlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rrlContainer == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException after all the lookups have succeeded.
      return new ArtworkItemBinding((FrameLayout) rootView, flVideo, iconVip, ivBg, ivIconFavorite,
          rrlContainer);
    }
    // The numeric ID is turned into its resource name so the exception names the view, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
