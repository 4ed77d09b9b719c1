/*
 * Binds the second image-crop screen layout, a RelativeLayout with a top navigation bar, a title
 * area, a recycler list, a loading overlay, a debug area and several message texts. The
 * no-argument inflate delegates to the three-argument one, which builds the tree and passes its
 * root to bind. bind resolves all fourteen children in a fixed order. It returns only when every
 * one is present and otherwise throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ImageCropBinding2 {
  /**
   * The inflated screen root, kept private and returned by getRoot so the screen's owner can set
   * it as its content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout debugArea;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView doneIcon;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final LinearLayout tipButton;

  @NonNull
  public final RelativeLayout titleArea;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final RelativeLayout topNav;

  @NonNull
  public final CustomRegularTextView messageText1;

  @NonNull
  public final CustomRegularTextView messageText2;

  @NonNull
  public final CustomRegularTextView remainingImagesText;

  @NonNull
  public final TextView seeFaceRatioText;

  private ImageCropBinding2(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout debugArea, @NonNull ImageView backIcon, @NonNull ImageView doneIcon,
      @NonNull ImageView loadingIcon, @NonNull LinearLayout tipButton,
      @NonNull RelativeLayout titleArea, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout loadingLayout, @NonNull RelativeLayout topNav,
      @NonNull CustomRegularTextView messageText1, @NonNull CustomRegularTextView messageText2,
      @NonNull CustomRegularTextView remainingImagesText, @NonNull TextView seeFaceRatioText) {
    this.rootView = rootView;
    this.container = container;
    this.debugArea = debugArea;
    this.backIcon = backIcon;
    this.doneIcon = doneIcon;
    this.loadingIcon = loadingIcon;
    this.tipButton = tipButton;
    this.titleArea = titleArea;
    this.recyclerView = recyclerView;
    this.loadingLayout = loadingLayout;
    this.topNav = topNav;
    this.messageText1 = messageText1;
    this.messageText2 = messageText2;
    this.remainingImagesText = remainingImagesText;
    this.seeFaceRatioText = seeFaceRatioText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that all public child fields live under.
    return rootView;
  }

  @NonNull
  public static ImageCropBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to generate layout params from, so the root
    // keeps only what its own XML declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCropBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_crop_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCropBinding2 bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it names the view that was missing.
    int id;
    // Each null result breaks out of this block to the single throw below; the only other exit is
    // the final return.
    missingId: {
      id = R.id.flContainer;
      // The lookup returns null when no view under rootView has this id; a view with this id but
      // of a type other than FrameLayout fails with ClassCastException instead.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flDebugArea;
      FrameLayout debugArea = ViewBindings.findChildViewById(rootView, id);
      if (debugArea == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView doneIcon = ViewBindings.findChildViewById(rootView, id);
      if (doneIcon == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.llTipBtn;
      LinearLayout tipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipButton == null) {
        break missingId;
      }

      id = R.id.llTitleArea;
      RelativeLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A plain RecyclerView; bind only finds it, and any adapter or layout manager must be set by
      // the code that uses the binding.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rlTopNav;
      RelativeLayout topNav = ViewBindings.findChildViewById(rootView, id);
      if (topNav == null) {
        break missingId;
      }

      id = R.id.tvMessage1;
      CustomRegularTextView messageText1 = ViewBindings.findChildViewById(rootView, id);
      if (messageText1 == null) {
        break missingId;
      }

      id = R.id.tvMessage2;
      CustomRegularTextView messageText2 = ViewBindings.findChildViewById(rootView, id);
      if (messageText2 == null) {
        break missingId;
      }

      id = R.id.tvRemainingImages;
      CustomRegularTextView remainingImagesText = ViewBindings.findChildViewById(rootView, id);
      if (remainingImagesText == null) {
        break missingId;
      }

      id = R.id.tvSeeFaceRatio;
      // The variable is typed as TextView, so any TextView subclass with this id is accepted; it
      // is the last of the fourteen lookups.
      TextView seeFaceRatioText = ViewBindings.findChildViewById(rootView, id);
      if (seeFaceRatioText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new ImageCropBinding2((RelativeLayout) rootView, container, debugArea, backIcon,
          doneIcon, loadingIcon, tipButton, titleArea, recyclerView, loadingLayout, topNav,
          messageText1, messageText2, remainingImagesText, seeFaceRatioText);
    }
    // Example: if rlLoading is absent, the eight lookups before it succeed, id stays at
    // R.id.rlLoading, and getResourceName gives a package:type/entry name ending in id/rlLoading
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
