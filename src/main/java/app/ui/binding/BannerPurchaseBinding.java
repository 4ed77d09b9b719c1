/*
 * Holds typed references to four child views of a layout whose root is a FrameLayout. Callers
 * supply an already inflated view tree to bind. bind looks each id up in a fixed order and throws
 * on the first one it cannot find, so a returned instance has every view set. Instances come only
 * from bind, because the constructor is private.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class BannerPurchaseBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bannerView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPurchase;

  @NonNull
  public final TextView btnRemove;

  private BannerPurchaseBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView bannerView,
      @NonNull ImageView btnClose, @NonNull TextView btnPurchase, @NonNull TextView btnRemove) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnClose = btnClose;
    this.btnPurchase = btnPurchase;
    this.btnRemove = btnRemove;
  }

  @NonNull
  public static BannerPurchaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run bannerView, btn_close, btn_purchase, btn_remove in that order. With both
    // btn_close and btn_remove absent, the exception names btn_close.
    missingId: {
      id = R.id.bannerView;
      RecyclerView bannerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_purchase;
      TextView btnPurchase = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      TextView btnRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      // Reached only after all four children are found. The FrameLayout cast throws
      // ClassCastException if the root is some other type.
      return new BannerPurchaseBinding((FrameLayout) rootView, bannerView, btnClose, btnPurchase,
          btnRemove);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
