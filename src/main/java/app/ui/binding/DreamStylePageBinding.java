/*
 * Holds typed references to the four required children of the view_dream_style_page layout, whose
 * root is a RelativeLayout. inflate builds the tree and passes it to bind, which finds and casts
 * each child and only then calls the private constructor, so an instance exists only when all four
 * were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class DreamStylePageBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout btnMoreStyle;

  public final RecyclerView rvStyle;

  public final NestedScrollView scrollViewHost;

  public final TextView tvMoreStyle;

  private DreamStylePageBinding(final RelativeLayout rootView, final RelativeLayout btnMoreStyle,
      final RecyclerView rvStyle, final NestedScrollView scrollViewHost, final TextView tvMoreStyle) {
    this.rootView = rootView;

    this.btnMoreStyle = btnMoreStyle;

    this.rvStyle = rvStyle;

    this.scrollViewHost = scrollViewHost;

    this.tvMoreStyle = tvMoreStyle;
  }

  /**
   * Lookups run in field order, btnMoreStyle to tvMoreStyle. Each assignment to id comes before its
   * lookup, so when one returns null, id still names that view and the later lookups never run.
   */
  public static DreamStylePageBinding bind(final View view) {
    // R is imported, so this fully qualified form and the short R.id used in inflate name the same
    // class and the same ids.
    int id = com.dranonix.unidream.ai.drawing.R.id.btnMoreStyle;
    RelativeLayout btnMoreStyle = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btnMoreStyle);
    if (btnMoreStyle != null) {
      id = com.dranonix.unidream.ai.drawing.R.id.rvStyle;
      RecyclerView rvStyle = (RecyclerView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.rvStyle);
      if (rvStyle != null) {
        id = com.dranonix.unidream.ai.drawing.R.id.scrollViewHost;
        NestedScrollView scrollViewHost = (NestedScrollView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.scrollViewHost);
        if (scrollViewHost != null) {
          id = com.dranonix.unidream.ai.drawing.R.id.tvMoreStyle;
          TextView tvMoreStyle = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tvMoreStyle);
          if (tvMoreStyle != null) {
            // Casting the root to RelativeLayout throws ClassCastException if the passed view is
            // another type, even with all four children present.
            return new DreamStylePageBinding((RelativeLayout) view, btnMoreStyle, rvStyle, scrollViewHost, tvMoreStyle);
          }
        }
      }
    }
    // Example: if rvStyle is absent, btnMoreStyle was found and id holds R.id.rvStyle.
    // scrollViewHost and tvMoreStyle are never looked up, and the message ends with id/rvStyle.
    final String resId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resId));
  }

  public static DreamStylePageBinding inflate(final LayoutInflater inflater, final ViewGroup root,
      final boolean attachToRoot) {
    // Inflated with attachToRoot false so the layout root, not the parent, is returned; the manual
    // attach below needs a non-null root whenever attachToRoot is true.
    final View view = inflater.inflate(R.layout.view_dream_style_page, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return DreamStylePageBinding.bind(view);
  }
}
