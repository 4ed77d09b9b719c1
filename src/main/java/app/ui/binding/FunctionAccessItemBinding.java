/*
 * Binds the rv_item_home_func_access layout, a FrameLayout holding an ImageView and a TextView,
 * into typed fields. inflate creates the tree, and bind looks up both children before the private
 * constructor stores them. Either child missing aborts with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class FunctionAccessItemBinding {
  private final FrameLayout rootView;

  public final ImageView ivBg;

  public final TextView tvDesc;

  private FunctionAccessItemBinding(final FrameLayout rootView, final ImageView ivBg,
      final TextView tvDesc) {
    this.rootView = rootView;

    this.ivBg = ivBg;

    this.tvDesc = tvDesc;
  }

  /**
   * Looks up ivBg, then tvDesc. Each id is stored in id before its lookup, so on failure id names
   * the first missing view.
   */
  public static FunctionAccessItemBinding bind(final View view) {
    int id = com.dranonix.unidream.ai.drawing.R.id.ivBg;
    ImageView ivBg = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.ivBg);
    if (ivBg != null) {
      id = com.dranonix.unidream.ai.drawing.R.id.tvDesc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tvDesc);
      if (tvDesc != null) {
        // The root must be a FrameLayout, or this cast throws ClassCastException after both
        // lookups have succeeded.
        return new FunctionAccessItemBinding((FrameLayout) view, ivBg, tvDesc);
      }
    }
    final String resId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resId));
  }

  public static FunctionAccessItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    // Inflated unattached, then added to root by hand only when asked, so bind always receives the
    // item's own root.
    final View view = inflater.inflate(R.layout.rv_item_home_func_access, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return FunctionAccessItemBinding.bind(view);
  }

  /**
   * Returns the FrameLayout passed to bind.
   */
  public FrameLayout getRoot() {
    return rootView;
  }
}
