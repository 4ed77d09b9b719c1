/*
 * Binds the views of a download progress dialog layout under a FrameLayout root: a later button, a
 * container, a progress text and a background view. inflate builds the tree and passes it to bind.
 * bind looks up the four children in order and throws on the first one that is absent, so a
 * returned instance always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DownloadVideoProgressBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View viewBg;

  private DownloadVideoProgressBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnLater, @NonNull RelativeLayout rlContain, @NonNull TextView tvProgress,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.rlContain = rlContain;
    this.tvProgress = tvProgress;
    this.viewBg = viewBg;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadVideoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the root starts without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadVideoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root. With
    // attachToRoot true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.dialog_download_video_model_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadVideoProgressBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the constructor to the throw below, with id left on the view that
    // was not found.
    missingId: {
      id = R.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DownloadVideoProgressBinding((FrameLayout) rootView, btnLater, rlContain,
          tvProgress, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
