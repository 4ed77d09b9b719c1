/*
 * Binds an already-inflated FrameLayout root to one image view and two text views found by ID.
 * Without an inflate method, callers create the view themselves and pass it to bind. bind returns
 * a holder whose three fields are all non-null, or throws a NullPointerException naming the first
 * absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class LoadingBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  private LoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLoading,
      @NonNull TextView tvCancel, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // Lookups run as ivLoading, tvCancel, tvMessage. When several are absent, the exception names
    // the earliest in this order.
    missingId: {
      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout without a check, so any other root type fails here with
      // ClassCastException.
      return new LoadingBinding((FrameLayout) rootView, ivLoading, tvCancel, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
