/*
 * Holds typed references to seven child views of an item layout whose root is a
 * RelativeRoundLayout, so callers reach them without repeated lookups. inflate builds the view
 * tree from R.layout.layout_ai_photo_project_detail_item, attaches it if asked, and passes it to
 * bind. bind is the only route to the private constructor. It resolves every id in a fixed order
 * and either returns an instance with all fields set or throws, so no field of a returned instance
 * is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class AiPhotoProjectDetailItemBinding {
  @NonNull
  private final RelativeRoundLayout rootView;

  @NonNull
  public final FrameLayout flOther;

  @NonNull
  public final ImageView ivDeleteSelector;

  @NonNull
  public final ImageView ivDisplay;

  @NonNull
  public final ImageView ivIllegalTag;

  @NonNull
  public final ImageView ivWaitIcon;

  @NonNull
  public final SeekBar progressSeekbar;

  @NonNull
  public final RelativeLayout rlWaitingArea;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null.
   */
  private AiPhotoProjectDetailItemBinding(@NonNull RelativeRoundLayout rootView,
      @NonNull FrameLayout flOther, @NonNull ImageView ivDeleteSelector,
      @NonNull ImageView ivDisplay, @NonNull ImageView ivIllegalTag, @NonNull ImageView ivWaitIcon,
      @NonNull SeekBar progressSeekbar, @NonNull RelativeLayout rlWaitingArea) {
    this.rootView = rootView;
    this.flOther = flOther;
    this.ivDeleteSelector = ivDeleteSelector;
    this.ivDisplay = ivDisplay;
    this.ivIllegalTag = ivIllegalTag;
    this.ivWaitIcon = ivWaitIcon;
    this.progressSeekbar = progressSeekbar;
    this.rlWaitingArea = rlWaitingArea;
  }

  @NonNull
  public static AiPhotoProjectDetailItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id holds the last id tried. If ivDisplay and ivWaitIcon are both absent, lookup stops at
    // ivDisplay and the message names ivDisplay, not ivWaitIcon.
    missingId: {
      id = R.id.flOther;
      FrameLayout flOther = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flOther == null) {
        break missingId;
      }

      id = R.id.ivDeleteSelector;
      ImageView ivDeleteSelector = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSelector == null) {
        break missingId;
      }

      id = R.id.ivDisplay;
      ImageView ivDisplay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.ivIllegalTag;
      ImageView ivIllegalTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIllegalTag == null) {
        break missingId;
      }

      id = R.id.ivWaitIcon;
      ImageView ivWaitIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWaitIcon == null) {
        break missingId;
      }

      id = R.id.progressSeekbar;
      SeekBar progressSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progressSeekbar == null) {
        break missingId;
      }

      id = R.id.rlWaitingArea;
      RelativeLayout rlWaitingArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlWaitingArea == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast still throws ClassCastException if
      // the root passed in is not a RelativeRoundLayout.
      return new AiPhotoProjectDetailItemBinding((RelativeRoundLayout) rootView, flOther,
          ivDeleteSelector, ivDisplay, ivIllegalTag, ivWaitIcon, progressSeekbar, rlWaitingArea);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AiPhotoProjectDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; the addView below attaches it. With attachToParent true, parent
    // must be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.layout_ai_photo_project_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeRoundLayout getRootView() {
    // Returns the root cast in bind, typed as RelativeRoundLayout so callers can use its own API
    // without another cast.
    return rootView;
  }
}
