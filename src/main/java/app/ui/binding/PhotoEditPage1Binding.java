/*
 * Binds the layout_ai_photo_edit_page1 screen, whose root is a ConstraintLayout, into a read-only
 * holder. Four of its children, rlSkin1 to rlSkin4, are wrapped in nested SelectItemBinding
 * objects, and the three text views are stored directly. inflate creates the layout without
 * attaching and passes the root to bind. bind finds each child in order, stops at the first id
 * with no view and reports it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Helper class used to inflate and bind views described by {@code R.layout.layout_ai_photo_edit_page1}.
 */
public final class PhotoEditPage1Binding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rlSkin1 to rlSkin4 each hold a nested SelectItemBinding rather than a raw view, so callers
   * reach the included item's inner views through these objects.
   */
  @NonNull
  public final SelectItemBinding rlSkin1;

  @NonNull
  public final SelectItemBinding rlSkin2;

  @NonNull
  public final SelectItemBinding rlSkin3;

  @NonNull
  public final SelectItemBinding rlSkin4;

  @NonNull
  public final CustomBoldTextView tvBtnContinue;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvTitle;

  private PhotoEditPage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull SelectItemBinding rlSkin1, @NonNull SelectItemBinding rlSkin2,
      @NonNull SelectItemBinding rlSkin3, @NonNull SelectItemBinding rlSkin4,
      @NonNull CustomBoldTextView tvBtnContinue, @NonNull CustomRegularTextView tvMessage,
      @NonNull CustomBoldTextView tvTitle) {
    this.rootView = rootView;
    this.rlSkin1 = rlSkin1;
    this.rlSkin2 = rlSkin2;
    this.rlSkin3 = rlSkin3;
    this.rlSkin4 = rlSkin4;
    this.tvBtnContinue = tvBtnContinue;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PhotoEditPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ai_photo_edit_page1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditPage1Binding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rlSkin1;
      // Looked up as plain View because the view is not stored directly; it is only handed to
      // SelectItemBinding.bind below.
      View rlSkin1 = ViewBindings.findChildViewById(rootView, R.id.rlSkin1);
      if (rlSkin1 == null) {
        break missingId;
      }
      // Runs immediately after the null check, so the nested binding for rlSkin1 is built before
      // rlSkin2 is even looked up.
      SelectItemBinding binding_rlSkin1 = SelectItemBinding.bind(rlSkin1);

      id = R.id.rlSkin2;
      View rlSkin2 = ViewBindings.findChildViewById(rootView, R.id.rlSkin2);
      if (rlSkin2 == null) {
        break missingId;
      }
      SelectItemBinding binding_rlSkin2 = SelectItemBinding.bind(rlSkin2);

      id = R.id.rlSkin3;
      View rlSkin3 = ViewBindings.findChildViewById(rootView, R.id.rlSkin3);
      if (rlSkin3 == null) {
        break missingId;
      }
      SelectItemBinding binding_rlSkin3 = SelectItemBinding.bind(rlSkin3);

      id = R.id.rlSkin4;
      View rlSkin4 = ViewBindings.findChildViewById(rootView, R.id.rlSkin4);
      if (rlSkin4 == null) {
        break missingId;
      }
      SelectItemBinding binding_rlSkin4 = SelectItemBinding.bind(rlSkin4);

      // The three text lookups run after all four nested bindings have been created, so a missing
      // tvTitle is reported only once every skin item has been bound.
      id = R.id.tvBtnContinue;
      CustomBoldTextView tvBtnContinue = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnContinue);
      if (tvBtnContinue == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Stores the nested bindings, not the raw views. The root cast to ConstraintLayout happens
      // here, after every lookup has succeeded.
      return new PhotoEditPage1Binding((ConstraintLayout) rootView, binding_rlSkin1,
          binding_rlSkin2, binding_rlSkin3, binding_rlSkin4, tvBtnContinue, tvMessage, tvTitle);
    }
    // Turns the recorded id into its readable resource name, for example one ending in id/rlSkin3,
    // so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
