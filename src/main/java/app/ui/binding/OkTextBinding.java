/*
 * Wraps a FrameLayout and its one required TextView, tv_ok. bind finds and checks the TextView
 * before the private constructor stores both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

/**
 *
 * A helper class to bind single view.
 *
 */
public final class OkTextBinding {
  private final FrameLayout rootView;

  public final TextView tvOk;

  private OkTextBinding(final FrameLayout rootView, final TextView tvOk) {
    this.rootView = rootView;

    this.tvOk = tvOk;
  }

  public static OkTextBinding bind(final View view) {
    // No id variable is needed: with a single lookup the missing id can only be tv_ok, so the
    // message names it directly.
    final TextView tvOk = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tv_ok);
    if (tvOk == null) {
      final String resId = view.getResources().getResourceName(com.dranonix.unidream.ai.drawing.R.id.tv_ok);
      throw new NullPointerException("Missing required view with ID: ".concat(resId));
    }
    return new OkTextBinding((FrameLayout) view, tvOk);
  }
}
