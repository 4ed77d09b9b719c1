/*
 * Gives typed access to the activity_illegal_result layout: a RelativeLayout root with three image
 * views, retry and feedback texts, and four numbered text views. The entry points chain together:
 * the one-argument inflate forwards to the three-argument one, which inflates the root and passes
 * it to bind. bind performs all nine child lookups. The constructor runs only after every lookup
 * succeeds, so no public field of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class IllegalResultBinding {
  private final RelativeLayout rootView;

  public final ImageView ivBack;

  public final ImageView ivDamagedIcon;

  public final ImageView ivHome;

  public final TextView tvBtnRetry;

  public final TextView tvFeedback;

  public final TextView tvIllegalText1;

  public final TextView tvIllegalText2;

  public final TextView tvIllegalText3;

  public final TextView tvIllegalText4;

  private IllegalResultBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivDamagedIcon,
      ImageView ivHome, TextView tvBtnRetry, TextView tvFeedback, TextView tvIllegalText1,
      TextView tvIllegalText2, TextView tvIllegalText3, TextView tvIllegalText4) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDamagedIcon = ivDamagedIcon;
    this.ivHome = ivHome;
    this.tvBtnRetry = tvBtnRetry;
    this.tvFeedback = tvFeedback;
    this.tvIllegalText1 = tvIllegalText1;
    this.tvIllegalText2 = tvIllegalText2;
    this.tvIllegalText3 = tvIllegalText3;
    this.tvIllegalText4 = tvIllegalText4;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attachment, the view is created detached and without layout params
   * taken from a parent. The caller must attach getRoot() itself.
   */
  public static IllegalResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IllegalResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view; attachment happens only through the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_illegal_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IllegalResultBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The nine lookups run in declaration order, and id is overwritten before each one. When the
    // block is left early, id still holds the lookup that failed, and the code after the block
    // turns it into a resource name of the form package:type/entry.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView,id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDamagedIcon;
      ImageView ivDamagedIcon = (ImageView) ViewBindings.findChildViewById(rootView,id);
      if (ivDamagedIcon == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = (ImageView) ViewBindings.findChildViewById(rootView,id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.tvBtnRetry;
      TextView tvBtnRetry = (TextView) ViewBindings.findChildViewById(rootView,id);
      if (tvBtnRetry == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = (TextView) ViewBindings.findChildViewById(rootView,id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvIllegalText1;
      TextView tvIllegalText1 = (TextView) ViewBindings.findChildViewById(rootView,id);
      if (tvIllegalText1 == null) {
        break missingId;
      }

      id = R.id.tvIllegalText2;
      TextView tvIllegalText2 = (TextView) ViewBindings.findChildViewById(rootView,id);
      if (tvIllegalText2 == null) {
        break missingId;
      }

      id = R.id.tvIllegalText3;
      TextView tvIllegalText3 = (TextView) ViewBindings.findChildViewById(rootView,id);
      if (tvIllegalText3 == null) {
        break missingId;
      }

      id = R.id.tvIllegalText4;
      TextView tvIllegalText4 = (TextView) ViewBindings.findChildViewById(rootView,id);
      if (tvIllegalText4 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new IllegalResultBinding((RelativeLayout) rootView, ivBack, ivDamagedIcon, ivHome,
          tvBtnRetry, tvFeedback, tvIllegalText1, tvIllegalText2, tvIllegalText3, tvIllegalText4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
