/*
 * Holds typed references to the five required child views of a dialog layout whose root is a
 * FrameLayout. Instances come only from bind, which checks each id in order and throws naming the
 * first missing one. They can also come from inflate, which inflates the layout and then calls
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.view.CircleProgressView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DialogDownloadAssetsBinding {
  private final FrameLayout root;

  public final CircleProgressView circleProgressBar;

  public final RelativeLayout rlContain;

  public final CustomMediumTextView tvCancel;

  public final CustomRegularTextView tvMessage;

  public final View viewBg;

  private DialogDownloadAssetsBinding(FrameLayout root, CircleProgressView circleProgressBar,
      RelativeLayout rlContain, CustomMediumTextView tvCancel, CustomRegularTextView tvMessage,
      View viewBg) {
    this.root = root;
    this.circleProgressBar = circleProgressBar;
    this.rlContain = rlContain;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.viewBg = viewBg;
  }

  /**
   * Looks up circleProgressBar, rl_contain, tvCancel, tvMessage and view_bg in that order. If
   * tvCancel is missing, the first two lookups succeed and the error names tvCancel, leaving the
   * last two unchecked.
   */
  public static DialogDownloadAssetsBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.circleProgressBar;
      CircleProgressView circleProgressBar = ViewBindings.findChildViewById(view, R.id.circleProgressBar);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(view, R.id.rl_contain);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CustomMediumTextView tvCancel = ViewBindings.findChildViewById(view, R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = ViewBindings.findChildViewById(view, R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(view, R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // Only reached with all five views found; the root cast requires the inflated root to be a
      // FrameLayout, otherwise ClassCastException is thrown here.
      return new DialogDownloadAssetsBinding((FrameLayout) view, circleProgressBar, rlContain,
          tvCancel, tvMessage, viewBg);
    }
    // id still holds the failed lookup's id, because each id is set before its lookup.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogDownloadAssetsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDownloadAssetsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is the layout root; it is
    // added to parent only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_download_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public FrameLayout getRoot() {
    return root;
  }
}
