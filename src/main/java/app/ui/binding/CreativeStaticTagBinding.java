/*
 * Gives typed access to the views of item_creative_static_tag, whose root is the custom
 * RelativeRoundLayout. inflate builds the view tree, and bind resolves six children in order and
 * passes them to the private constructor, so every field of a returned binding is non-null. An
 * absent child makes bind throw with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.art.generator.view.RoundLineBoardView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class CreativeStaticTagBinding {
  private final RelativeRoundLayout rootView;

  @NonNull
  public final RoundLineBoardView boardSelected;

  @NonNull
  public final FrameLayout flDisplay;

  @NonNull
  public final FrameLayout flSelectedImage;

  @NonNull
  public final FrameLayout flSelectedText;

  @NonNull
  public final ImageView ivDisplay;

  /**
   * Typed as plain View; bind accepts whatever view carries this id.
   */
  @NonNull
  public final View viewSelected;

  private CreativeStaticTagBinding(@NonNull RelativeRoundLayout rootView,
      @NonNull RoundLineBoardView boardSelected, @NonNull FrameLayout flDisplay,
      @NonNull FrameLayout flSelectedImage, @NonNull FrameLayout flSelectedText,
      @NonNull ImageView ivDisplay, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.boardSelected = boardSelected;
    this.flDisplay = flDisplay;
    this.flSelectedImage = flSelectedImage;
    this.flSelectedText = flSelectedText;
    this.ivDisplay = ivDisplay;
    this.viewSelected = viewSelected;
  }

  @NonNull
  public RelativeRoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreativeStaticTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned root is the item itself; addView below
    // attaches it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_creative_static_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreativeStaticTagBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the error path can report it.
    int id;
    missingId: {
      // Example: if flSelectedText is absent, the first three lookups succeed, id becomes
      // R.id.flSelectedText, the null result breaks out, and the message names flSelectedText;
      // ivDisplay and viewSelected are never searched.
      id = R.id.boardSelected;
      RoundLineBoardView boardSelected = (RoundLineBoardView) ViewBindings.findChildViewById(rootView, id);
      if (boardSelected == null) {
        break missingId;
      }

      id = R.id.flDisplay;
      FrameLayout flDisplay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flDisplay == null) {
        break missingId;
      }

      id = R.id.flSelectedImage;
      FrameLayout flSelectedImage = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSelectedImage == null) {
        break missingId;
      }

      id = R.id.flSelectedText;
      FrameLayout flSelectedText = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSelectedText == null) {
        break missingId;
      }

      id = R.id.ivDisplay;
      ImageView ivDisplay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // rootView must be a RelativeRoundLayout, or this cast fails even after all children were
      // found.
      return new CreativeStaticTagBinding((RelativeRoundLayout) rootView, boardSelected, flDisplay,
          flSelectedImage, flSelectedText, ivDisplay, viewSelected);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
