/*
 * Holds the views of a history delete navigation layout under a FrameLayout root: a cancel image,
 * a select-all row made of a LinearLayout with an image and a label, and a title. The
 * three-argument inflate builds the layout and delegates to bind, which checks the five required
 * children in a fixed order. There is no one-argument inflate, so callers always state the parent
 * and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class HistoryDeleteNavBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBtnCancel;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final CustomRegularTextView tvTitle;

  private HistoryDeleteNavBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnCancel,
      @NonNull ImageView ivSelectAll, @NonNull LinearLayout llSelectAll,
      @NonNull TextView tvSelectAll, @NonNull CustomRegularTextView tvTitle) {
    this.rootView = rootView;
    this.ivBtnCancel = ivBtnCancel;
    this.ivSelectAll = ivSelectAll;
    this.llSelectAll = llSelectAll;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDeleteNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned view equal to
    // the layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.layout_history_delete_nav, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but this call requires it to be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDeleteNavBinding bind(@NonNull View rootView) {
    int id;
    // Inside the labeled block, a missing view skips straight to the throw. id keeps the last ID
    // tried, so a missing tvSelectAll yields a message ending in id/tvSelectAll.
    missingId: {
      id = R.id.ivBtnCancel;
      ImageView ivBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCancel == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomRegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views were found; the cast requires a FrameLayout root.
      return new HistoryDeleteNavBinding((FrameLayout) rootView, ivBtnCancel, ivSelectAll,
          llSelectAll, tvSelectAll, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
