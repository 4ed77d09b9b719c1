/*
 * Binds the new-feature screen layout to typed fields for eight required views: a display frame,
 * three images, two LinearLayouts and two custom text views. inflate builds the view from
 * activity_new_func, attaching it to a parent only when asked, and hands it to bind. bind resolves
 * each id in a fixed order, stopping at the first absent one with a NullPointerException that
 * names it, and otherwise wraps the ConstraintLayout root and all eight views in a new instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class NewFuncBinding {
  /**
   * The top-level view that bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout flDisplay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout llBtnTry;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final CustomBoldTextView tvActivityTitle;

  @NonNull
  public final CustomRegularTextView tvMessage;

  /**
   * Private so instances come only from bind, which guarantees each argument is non-null.
   */
  private NewFuncBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flDisplay,
      @NonNull ImageView ivBack, @NonNull ImageView ivImage, @NonNull ImageView ivVipIcon,
      @NonNull LinearLayout llBtnTry, @NonNull LinearLayout llVip,
      @NonNull CustomBoldTextView tvActivityTitle, @NonNull CustomRegularTextView tvMessage) {
    this.root = root;
    this.flDisplay = flDisplay;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.ivVipIcon = ivVipIcon;
    this.llBtnTry = llBtnTry;
    this.llVip = llVip;
    this.tvActivityTitle = tvActivityTitle;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given so the root gets layout params from it, while false makes inflate return the
    // new view itself for bind.
    View root = inflater.inflate(R.layout.activity_new_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFuncBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to report its resource name.
    int id;
    missingId: {
      // Setting id ahead of each search is what lets the code after the block know which view was
      // missing.
      id = R.id.flDisplay;
      FrameLayout flDisplay = ViewBindings.findChildViewById(rootView, id);
      if (flDisplay == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivVipIcon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.llBtnTry;
      LinearLayout llBtnTry = ViewBindings.findChildViewById(rootView, id);
      if (llBtnTry == null) {
        break missingId;
      }

      id = R.id.llVip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.tvActivityTitle;
      // findChildViewById has a generic return type, so a tvActivityTitle element that is not a
      // CustomBoldTextView fails with ClassCastException at this assignment rather than returning
      // null.
      CustomBoldTextView tvActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new NewFuncBinding((ConstraintLayout) rootView, flDisplay, ivBack, ivImage, ivVipIcon,
          llBtnTry, llVip, tvActivityTitle, tvMessage);
    }
    // If the root has no matching children at all, the first check fails, so the message names
    // flDisplay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
