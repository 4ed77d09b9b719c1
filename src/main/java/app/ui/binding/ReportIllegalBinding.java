/*
 * Binds view_report_illega2, whose RelativeLayout root holds an icon image and a message text.
 * Only the two children are public fields, and the root is held privately with no getter. A caller
 * that needs the root must keep the View it passed to bind, or the parent it inflated into.
 * inflate and bind share one lookup path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ReportIllegalBinding {
  private final RelativeLayout rootView;

  public final ImageView ivIcon;

  public final CustomRegularTextView tvMessage;

  private ReportIllegalBinding(RelativeLayout rootView, ImageView ivIcon,
      CustomRegularTextView tvMessage) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
  }

  public static ReportIllegalBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout name is used exactly as written. With attach set to false, the inflater only
    // borrows layout params from parent, and the explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_report_illega2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportIllegalBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // ivIcon is checked first, so if both children are missing the exception names ivIcon.
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView,id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView,id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException; both fields are
      // non-null here.
      return new ReportIllegalBinding((RelativeLayout) rootView, ivIcon, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
