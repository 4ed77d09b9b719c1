/*
 * Binds the favorite-styles page layout to typed fields for seven required views, among them a
 * RecyclerView, a NestedScrollView and a tip ConstraintLayout. The single inflate method builds
 * the view from view_dream_style_favorite_page under the given parent and passes it to bind. bind
 * searches for the ids in a fixed order and either returns an instance holding all seven views
 * plus the RelativeLayout root, or throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class DreamStyleFavoriteBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Typed as RelativeLayout, so the btnMoreStyle element must be a RelativeLayout or subclass for
   * bind's assignment to succeed.
   */
  @NonNull
  public final RelativeLayout btnMoreStyle;

  @NonNull
  public final ConstraintLayout clAddFavoriteTip;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final NestedScrollView scrollViewHost;

  @NonNull
  public final CustomRegularTextView tvAddText;

  @NonNull
  public final TextView tvMoreStyle;

  private DreamStyleFavoriteBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout btnMoreStyle, @NonNull ConstraintLayout clAddFavoriteTip,
      @NonNull ImageView ivAddIcon, @NonNull RecyclerView rvStyle,
      @NonNull NestedScrollView scrollViewHost, @NonNull CustomRegularTextView tvAddText,
      @NonNull TextView tvMoreStyle) {
    this.root = root;
    this.btnMoreStyle = btnMoreStyle;
    this.clAddFavoriteTip = clAddFavoriteTip;
    this.ivAddIcon = ivAddIcon;
    this.rvStyle = rvStyle;
    this.scrollViewHost = scrollViewHost;
    this.tvAddText = tvAddText;
    this.tvMoreStyle = tvMoreStyle;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static DreamStyleFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the new view; with true the
    // inflater would hand back the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.view_dream_style_favorite_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamStyleFavoriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to report its resource name.
    int id;
    missingId: {
      // The running id doubles as the error report: whichever assignment ran last before a break
      // is the id named in the message.
      id = R.id.btnMoreStyle;
      RelativeLayout btnMoreStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreStyle == null) {
        break missingId;
      }

      id = R.id.clAddFavoriteTip;
      ConstraintLayout clAddFavoriteTip = ViewBindings.findChildViewById(rootView, id);
      if (clAddFavoriteTip == null) {
        break missingId;
      }

      id = R.id.ivAddIcon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.scrollViewHost;
      NestedScrollView scrollViewHost = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewHost == null) {
        break missingId;
      }

      id = R.id.tvAddText;
      CustomRegularTextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      id = R.id.tvMoreStyle;
      TextView tvMoreStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreStyle == null) {
        break missingId;
      }

      // Seven successful lookups lead here; the cast fails with ClassCastException if the layout's
      // top element is not a RelativeLayout.
      return new DreamStyleFavoriteBinding((RelativeLayout) rootView, btnMoreStyle,
          clAddFavoriteTip, ivAddIcon, rvStyle, scrollViewHost, tvAddText, tvMoreStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
