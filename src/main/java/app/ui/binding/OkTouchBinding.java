/*
 * Binds a FrameLayout root holding the tvBtnOk, tvId and tvTitle TextViews and a viewTouch View.
 * It offers only bind, so the caller must already have the hierarchy. bind resolves the four ids
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


@SuppressLint("ResourceType")
public final class OkTouchBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBtnOk;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTouch;

  private OkTouchBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBtnOk,
      @NonNull TextView tvId, @NonNull TextView tvTitle, @NonNull View viewTouch) {
    this.rootView = rootView;
    this.tvBtnOk = tvBtnOk;
    this.tvId = tvId;
    this.tvTitle = tvTitle;
    this.viewTouch = viewTouch;
  }

  /**
   * Lookups run in declaration order. For example, if tvBtnOk and tvId are found but tvTitle is
   * not, the message names tvTitle and viewTouch is never searched.
   */
  @NonNull
  public static OkTouchBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tvBtnOk;
      TextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnOk == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTouch;
      View viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root must be a FrameLayout for the cast
      // to succeed.
      return new OkTouchBinding((FrameLayout) rootView, tvBtnOk, tvId, tvTitle, viewTouch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
