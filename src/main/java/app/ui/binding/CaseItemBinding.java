/*
 * Holds the banner image and title text of the item_case layout, whose root must be a
 * RelativeLayout. inflate inflates it and calls bind, which finds both children or throws, naming
 * the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class CaseItemBinding {
  private final RelativeLayout rootView;

  public final ImageView bannerImage;

  public final TextView titleText;

  private CaseItemBinding(RelativeLayout rootView, ImageView bannerImage, TextView titleText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.titleText = titleText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent without attaching, so the root takes parent's layout parameters.
   * parent must be non-null when attachToParent is true.
   */
  public static CaseItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CaseItemBinding bind(View rootView) {
    // Records the id of each required view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBanner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, R.id.ivBanner);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when ivBanner and tvTitle were both found. The cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new CaseItemBinding((RelativeLayout) rootView, bannerImage, titleText);
    }
    // If ivBanner exists but tvTitle does not, id equals R.id.tvTitle here, and its full name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
