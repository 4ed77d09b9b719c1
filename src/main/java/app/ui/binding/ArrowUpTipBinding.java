/*
 * Binds the arrow-up tip layout. inflate builds the view_arrow_up_tip tree and passes its root to
 * bind. bind finds the arrow image and the tip text by id and stores them, with the root, in final
 * fields. If a child is not found, bind throws instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ArrowUpTipBinding {
  private final LinearLayout rootView;

  public final ImageView arrowIcon;

  public final TextView tipText;

  private ArrowUpTipBinding(LinearLayout rootView, ImageView arrowIcon, TextView tipText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.tipText = tipText;
  }

  public static ArrowUpTipBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // naming the view that was not found and skips the later lookups.
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new ArrowUpTipBinding((LinearLayout) rootView, arrowIcon, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ArrowUpTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when parent is given, so the inflater returns the inflated
    // root rather than the parent, and parent only supplies layout params; the optional addView
    // runs before bind, so a bind failure leaves the view attached.
    View root = inflater.inflate(R.layout.view_arrow_up_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
