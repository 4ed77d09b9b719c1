/*
 * Wraps the views of a dialog layout in typed final fields, built only through bind, either called
 * directly or reached after one of the inflate overloads inflates the layout. bind checks nine
 * children by id in a fixed order and throws naming the first one that is missing, so a returned
 * instance never holds a null view. The root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * All fields are final and set once by the private constructor.
 */
public final class DialogAiDreamSaveLoadingBinding {
  private final RelativeLayout root;

  public final CustomRegularTextView cancel;

  public final ImageView ivSaveSuccess;

  public final ImageView loading;

  public final RelativeLayout rlContain;

  public final RelativeLayout rlSaveLoading;

  public final RelativeLayout rlSaveSuccess;

  public final CustomMediumTextView tvTitle;

  public final CustomMediumTextView tvTitle2;

  public final View viewBg;

  /**
   * Private so only bind creates instances; arguments are stored as given, already checked for
   * null by bind.
   */
  private DialogAiDreamSaveLoadingBinding(RelativeLayout root, CustomRegularTextView cancel,
      ImageView ivSaveSuccess, ImageView loading, RelativeLayout rlContain,
      RelativeLayout rlSaveLoading, RelativeLayout rlSaveSuccess, CustomMediumTextView tvTitle,
      CustomMediumTextView tvTitle2, View viewBg) {
    this.root = root;
    this.cancel = cancel;
    this.ivSaveSuccess = ivSaveSuccess;
    this.loading = loading;
    this.rlContain = rlContain;
    this.rlSaveLoading = rlSaveLoading;
    this.rlSaveSuccess = rlSaveSuccess;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.viewBg = viewBg;
  }

  /**
   * Resolves the nine child ids in declaration order. For example, a layout lacking rlSaveSuccess
   * passes the first five lookups, breaks at the sixth, and reports that id without checking
   * tvTitle, tvTitle2 or view_bg.
   */
  public static DialogAiDreamSaveLoadingBinding bind(View view) {
    int id;
    missingId: {
      // id is set before each lookup so the failure path below names the view that was not found.
      id = R.id.cancel;
      CustomRegularTextView cancel = ViewBindings.findChildViewById(view, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ivSaveSuccess;
      ImageView ivSaveSuccess = ViewBindings.findChildViewById(view, R.id.ivSaveSuccess);
      if (ivSaveSuccess == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(view, R.id.loading);
      if (loading == null) {
        break missingId;
      }

      // The field is camel case, but the lookup uses the resource's own name rl_contain.
      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(view, R.id.rl_contain);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.rlSaveLoading;
      RelativeLayout rlSaveLoading = ViewBindings.findChildViewById(view, R.id.rlSaveLoading);
      if (rlSaveLoading == null) {
        break missingId;
      }

      id = R.id.rlSaveSuccess;
      RelativeLayout rlSaveSuccess = ViewBindings.findChildViewById(view, R.id.rlSaveSuccess);
      if (rlSaveSuccess == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomMediumTextView tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      CustomMediumTextView tvTitle2 = ViewBindings.findChildViewById(view, R.id.tvTitle2);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(view, R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view; a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new DialogAiDreamSaveLoadingBinding((RelativeLayout) view, cancel, ivSaveSuccess,
          loading, rlContain, rlSaveLoading, rlSaveSuccess, tvTitle, tvTitle2, viewBg);
    }
    // Reached only via break; id holds the failed lookup's id, which is turned into its resource
    // name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogAiDreamSaveLoadingBinding inflate(LayoutInflater inflater) {
    // No parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static DialogAiDreamSaveLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root, which bind expects; it is
    // attached to parent afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_ai_dream_save_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return root;
  }
}
