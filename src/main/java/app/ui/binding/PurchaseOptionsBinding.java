/*
 * Wraps an already inflated view whose FrameLayout root holds one ImageView and two TextViews.
 * bind finds them by ID in a fixed order and throws with the resource name of the first not found;
 * otherwise it returns a binding with all three set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class PurchaseOptionsBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPurchase;

  @NonNull
  public final TextView btnRemove;

  private PurchaseOptionsBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnPurchase, @NonNull TextView btnRemove) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPurchase = btnPurchase;
    this.btnRemove = btnRemove;
  }

  @NonNull
  public static PurchaseOptionsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The fully qualified R names the same class as the imported R, so this ID resolves exactly
      // like the unqualified one above; the same holds for btn_remove.
      id = com.dranonix.unidream.ai.drawing.R.id.btn_purchase;
      TextView btnPurchase = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.btn_remove;
      TextView btnRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      // Example: if btn_close and btn_purchase are found but btn_remove is not, id holds the
      // btn_remove ID and the message names it. The root cast only runs after all three children
      // are found.
      return new PurchaseOptionsBinding((FrameLayout) rootView, btnClose, btnPurchase, btnRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
