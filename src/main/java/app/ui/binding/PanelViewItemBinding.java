/*
 * Wraps the root FrameLayout of item_panel_view. No children are looked up by id, so bind only
 * checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranonix.unidream.ai.drawing.R;

public final class PanelViewItemBinding {
  private final FrameLayout rootView;

  private PanelViewItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static PanelViewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_panel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PanelViewItemBinding bind(View rootView) {
    // A null root gives a NullPointerException with the message rootView. A non-null root that is
    // not a FrameLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PanelViewItemBinding((FrameLayout) rootView);
  }
}
