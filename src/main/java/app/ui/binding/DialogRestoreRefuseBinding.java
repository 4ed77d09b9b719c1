/*
 * Binds the four views of the dialog_restore_refuse layout to typed final fields. The inflate
 * overloads create the tree and hand its root to bind. bind can also wrap a root inflated
 * elsewhere. It searches for each required child in order and builds the binding only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DialogRestoreRefuseBinding {
  /**
   * Private, exposed through getRoot as the view the dialog shows.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvTitle;

  @NonNull
  public final View viewBg;

  /**
   * Constructed only by bind after all four lookups succeed.
   */
  private DialogRestoreRefuseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContain, @NonNull CustomRegularTextView tvMessage,
      @NonNull CustomBoldTextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.rlContain = rlContain;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestoreRefuseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestoreRefuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so attaching happens only in the step below, and bind
    // receives the same root either way.
    View root = inflater.inflate(R.layout.dialog_restore_refuse, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRestoreRefuseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out with id holding the searched ID; success returns from inside the
    // block.
    missingId: {
      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogRestoreRefuseBinding((RelativeLayout) rootView, rlContain, tvMessage,
          tvTitle, viewBg);
    }
    // Example: if tvTitle is absent, id is R.id.tvTitle at the break, so the message ends with
    // package:id/tvTitle and view_bg is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
