/*
 * Binds one creative template item layout, rooted in a RelativeRoundLayout, to six views: display,
 * download, downloading, placeholder and vip ImageViews, plus a RoundLineBoardView named
 * viewSelected. Only the three-argument inflate exists, so every caller passes a parent argument,
 * though it may be null. bind checks the ids in order and throws NullPointerException with the
 * resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.art.generator.view.RoundLineBoardView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ItemCreativeTemplateBinding {
  /**
   * Typed as RelativeRoundLayout, so bind casts rootView to that class and throws
   * ClassCastException for any other root.
   */
  @NonNull
  private final RelativeRoundLayout rootView;

  @NonNull
  public final ImageView ivDisplay;

  @NonNull
  public final ImageView ivDownloadIcon;

  @NonNull
  public final ImageView ivDownloadingIcon;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final RoundLineBoardView viewSelected;

  /**
   * Private; instances come only from bind once all six views are non-null.
   */
  private ItemCreativeTemplateBinding(@NonNull RelativeRoundLayout rootView,
      @NonNull ImageView ivDisplay, @NonNull ImageView ivDownloadIcon,
      @NonNull ImageView ivDownloadingIcon, @NonNull ImageView ivPlaceholder,
      @NonNull ImageView ivVipIcon, @NonNull RoundLineBoardView viewSelected) {
    this.rootView = rootView;
    this.ivDisplay = ivDisplay;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivDownloadingIcon = ivDownloadingIcon;
    this.ivPlaceholder = ivPlaceholder;
    this.ivVipIcon = ivVipIcon;
    this.viewSelected = viewSelected;
  }

  @NonNull
  public RelativeRoundLayout getRootView() {
    return rootView;
  }

  /**
   * The only inflate here. parent may be null only while attachToParent is false, because
   * attaching calls parent.addView.
   */
  @NonNull
  public static ItemCreativeTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root even when parent is given, and
    // still lets parent build the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_creative_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can rebind an existing item root without inflating again, as long as it still contains all six
   * ids.
   */
  @NonNull
  public static ItemCreativeTemplateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivDisplay;
      ImageView ivDisplay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.ivDownloadIcon;
      ImageView ivDownloadIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIcon == null) {
        break missingId;
      }

      id = R.id.ivDownloadingIcon;
      ImageView ivDownloadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadingIcon == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivVipIcon;
      ImageView ivVipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      // The cast to RoundLineBoardView runs before the null check, so another class at this id
      // throws ClassCastException.
      RoundLineBoardView viewSelected = (RoundLineBoardView) ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // All six lookups succeeded.
      return new ItemCreativeTemplateBinding((RelativeRoundLayout) rootView, ivDisplay,
          ivDownloadIcon, ivDownloadingIcon, ivPlaceholder, ivVipIcon, viewSelected);
    }
    // id still refers to the failed lookup, whose resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
