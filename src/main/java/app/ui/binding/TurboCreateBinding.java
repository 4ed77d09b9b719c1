package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Holds typed references to five children of a view tree with a RelativeLayout root, one of them a
 * StartDrawingBtnView. Callers pass an already inflated root to bind, which finds each id in a
 * fixed order. bind returns a full instance only when every child exists, and throws naming the
 * first absent id otherwise. The root is read back through getRoot rather than getRootView, unlike
 * the other binding types in this package.
 */
public final class TurboCreateBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clTurbo;

  @NonNull
  public final ImageView ivTurbo;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final StartDrawingBtnView rlBtnCreate;

  @NonNull
  public final TextView tvTurbo;

  private TurboCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clTurbo, @NonNull ImageView ivTurbo, @NonNull ImageView ivVip,
      @NonNull StartDrawingBtnView rlBtnCreate, @NonNull TextView tvTurbo) {
    this.rootView = rootView;
    this.clTurbo = clTurbo;
    this.ivTurbo = ivTurbo;
    this.ivVip = ivVip;
    this.rlBtnCreate = rlBtnCreate;
    this.tvTurbo = tvTurbo;
  }

  @NonNull
  public static TurboCreateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Order is clTurbo, ivTurbo, ivVip, rlBtnCreate, tvTurbo. If ivVip and tvTurbo are both
    // absent, the exception names ivVip.
    missingId: {
      id = R.id.clTurbo;
      ConstraintLayout clTurbo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTurbo == null) {
        break missingId;
      }

      id = R.id.ivTurbo;
      ImageView ivTurbo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTurbo == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rlBtnCreate;
      // rlBtnCreate must be a StartDrawingBtnView, or the cast throws ClassCastException after the
      // id was found.
      StartDrawingBtnView rlBtnCreate = (StartDrawingBtnView) ViewBindings.findChildViewById(rootView, id);
      if (rlBtnCreate == null) {
        break missingId;
      }

      id = R.id.tvTurbo;
      TextView tvTurbo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTurbo == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root is the last check that can fail before the instance
      // exists.
      return new TurboCreateBinding((RelativeLayout) rootView, clTurbo, ivTurbo, ivVip, rlBtnCreate,
          tvTurbo);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
