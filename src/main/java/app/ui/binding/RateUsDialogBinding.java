/*
 * Binds a RelativeLayout-rooted dialog layout to a container, two custom text views and a plain
 * View. inflate passes the created root to bind, which resolves the four children by ID in order.
 * bind builds the holder or throws a NullPointerException naming the first missing ID. The root
 * stays available through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class RateUsDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomBoldTextView tvBtnOk;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final View viewBg;

  private RateUsDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlContain,
      @NonNull CustomBoldTextView tvBtnOk, @NonNull CustomRegularTextView tvMessage,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.rlContain = rlContain;
    this.tvBtnOk = tvBtnOk;
    this.tvMessage = tvMessage;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent-generated layout
    // parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. The later addView attaches
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_submit_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    missingId: {
      // Lookup order is rl_contain, tvBtnOk, tvMessage, view_bg. The exception names the earliest
      // absent one in this order.
      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvBtnOk;
      CustomBoldTextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnOk == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new RateUsDialogBinding((RelativeLayout) rootView, rlContain, tvBtnOk, tvMessage,
          viewBg);
    }
    // id still holds the ID of the failed lookup. getResourceName renders it as
    // package:type/entry, so a missing view_bg yields a message ending in :id/view_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
