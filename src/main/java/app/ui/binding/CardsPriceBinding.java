/*
 * Wraps an already-inflated view whose root is a ConstraintLayout and holds a loading image and
 * three text children, found by id. bind() looks the children up in a fixed order, stops at the
 * first one absent and throws a NullPointerException naming its resource, otherwise builds the
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class CardsPriceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCardsPriceLoading;

  @NonNull
  public final CustomBoldTextView tvCardCount;

  @NonNull
  public final CustomBoldTextView tvCardsPrice;

  @NonNull
  public final TextView tvVipIcon;

  private CardsPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCardsPriceLoading, @NonNull CustomBoldTextView tvCardCount,
      @NonNull CustomBoldTextView tvCardsPrice, @NonNull TextView tvVipIcon) {
    this.rootView = rootView;
    this.ivCardsPriceLoading = ivCardsPriceLoading;
    this.tvCardCount = tvCardCount;
    this.tvCardsPrice = tvCardsPrice;
    this.tvVipIcon = tvVipIcon;
  }

  /**
   * Each cast assumes the found view has that type; a different widget under a matching id fails
   * with ClassCastException rather than the NullPointerException below.
   */
  @NonNull
  public static CardsPriceBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the block with its id for the error message
    missingId: {
      id = R.id.ivCardsPriceLoading;
      ImageView ivCardsPriceLoading = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCardsPriceLoading);
      if (ivCardsPriceLoading == null) {
        break missingId;
      }

      // If, say, tvCardCount is absent, id still holds R.id.tvCardCount at the break, so the
      // message names it and the later two lookups never run.
      id = R.id.tvCardCount;
      CustomBoldTextView tvCardCount = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvCardCount);
      if (tvCardCount == null) {
        break missingId;
      }

      id = R.id.tvCardsPrice;
      CustomBoldTextView tvCardsPrice = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvCardsPrice);
      if (tvCardsPrice == null) {
        break missingId;
      }

      id = R.id.tvVipIcon;
      TextView tvVipIcon = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvVipIcon);
      if (tvVipIcon == null) {
        break missingId;
      }

      // The root itself is cast here, so a root of another layout type fails only after all four
      // children were found.
      return new CardsPriceBinding((ConstraintLayout) rootView, ivCardsPriceLoading, tvCardCount,
          tvCardsPrice, tvVipIcon);
    }
    // id is assigned before every break, so getResourceName always receives a real id at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
