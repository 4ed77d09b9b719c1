/*
 * Binds a RelativeLayout-rooted controller layout to an image view, a SeekBar and a text view.
 * inflate creates the tree under an optional parent and passes its root to bind. bind resolves
 * each child by ID in a fixed order and throws a NullPointerException naming the first missing
 * one. The fields are public and final, so callers read them directly after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class MvPlayControllerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvProgress;

  private MvPlayControllerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPlay,
      @NonNull SeekBar sbProgress, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.sbProgress = sbProgress;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static MvPlayControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout parameters. Attaching happens through
    // addView when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_mv_play_controller_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvPlayControllerBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    missingId: {
      // The field ivPlay is filled from the btnPlay ID, so the layout must keep that ID, not one
      // matching the field name.
      id = R.id.btnPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // This ID uses the underscore form sb_progress, unlike the camel-case IDs around it, and
      // must match the layout exactly.
      id = R.id.sb_progress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new MvPlayControllerBinding((RelativeLayout) rootView, ivPlay, sbProgress, tvProgress);
    }
    // Reached only after a break, with id holding the failed lookup. That ID is converted to its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
