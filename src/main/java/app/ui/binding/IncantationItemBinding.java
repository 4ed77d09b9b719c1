/*
 * Binds the seven named child views of the item_incatation layout, whose root must be a
 * FrameLayout, into one read-only holder. inflate creates the layout without attaching it and
 * passes the root to bind. bind can also take a root inflated elsewhere. Lookups run in a fixed
 * order, stop at the first view not found and report that view's id in the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.MarqueeTextView;
import com.dranonix.art.generator.view.RoundLineBoardView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Helper class used to inflate and bind views described by {@code R.layout.item_incatation}.
 */
public final class IncantationItemBinding {
  /**
   * The item's root view, returned by getRoot. bind's final cast requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bgView and selectedView share the RoundLineBoardView type but live under separate ids, so each
   * must exist on its own and neither can stand in for the other.
   */
  @NonNull
  public final RoundLineBoardView bgView;

  @NonNull
  public final ImageView ivDisplay;

  @NonNull
  public final ImageView ivWeightAdd;

  @NonNull
  public final ImageView ivWeightSubtract;

  @NonNull
  public final RoundLineBoardView selectedView;

  /**
   * Cast to MarqueeTextView, so the layout must declare that class for tvName. A plain TextView
   * under this id fails the cast in bind.
   */
  @NonNull
  public final MarqueeTextView tvName;

  @NonNull
  public final TextView tvWeight;

  private IncantationItemBinding(@NonNull FrameLayout rootView, @NonNull RoundLineBoardView bgView,
      @NonNull ImageView ivDisplay, @NonNull ImageView ivWeightAdd,
      @NonNull ImageView ivWeightSubtract, @NonNull RoundLineBoardView selectedView,
      @NonNull MarqueeTextView tvName, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivDisplay = ivDisplay;
    this.ivWeightAdd = ivWeightAdd;
    this.ivWeightSubtract = ivWeightSubtract;
    this.selectedView = selectedView;
    this.tvName = tvName;
    this.tvWeight = tvWeight;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncantationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so that the returned view is the item root, not the parent. The
    // parent is still given so the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.item_incatation, parent, false);
    // With attachToParent true, parent must not be null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncantationItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // id is assigned before every lookup, so on a break it names the first absent view. For
    // example, with tvName missing, the four earlier lookups succeed and tvName is the id
    // reported.
    missingId: {
      id = R.id.bgView;
      RoundLineBoardView bgView = (RoundLineBoardView) ViewBindings.findChildViewById(rootView, R.id.bgView);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivDisplay;
      ImageView ivDisplay = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivDisplay);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.ivWeightAdd;
      ImageView ivWeightAdd = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivWeightAdd);
      if (ivWeightAdd == null) {
        break missingId;
      }

      id = R.id.ivWeightSubtract;
      ImageView ivWeightSubtract = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivWeightSubtract);
      if (ivWeightSubtract == null) {
        break missingId;
      }

      id = R.id.selectedView;
      RoundLineBoardView selectedView = (RoundLineBoardView) ViewBindings.findChildViewById(rootView, R.id.selectedView);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.tvName;
      MarqueeTextView tvName = (MarqueeTextView) ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvWeight);
      if (tvWeight == null) {
        break missingId;
      }

      // Runs only after all seven lookups returned views. The root cast here throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new IncantationItemBinding((FrameLayout) rootView, bgView, ivDisplay, ivWeightAdd,
          ivWeightSubtract, selectedView, tvName, tvWeight);
    }
    // Converts the stored id into its readable resource name so the exception message points at
    // the layout entry, for example one ending in id/tvWeight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
