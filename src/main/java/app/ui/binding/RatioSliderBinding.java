/*
 * Wraps a ratio-slider view tree in one holder: bind finds an image, a loading image, a seek bar
 * and a value label under a given root and stores them, with the root, in final fields that
 * callers read directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class RatioSliderBinding {
  private final FrameLayout rootView;

  public final ImageView image;

  public final ImageView loadingImage;

  public final SeekBar seekBar;

  public final TextView ratioValueText;

  private RatioSliderBinding(FrameLayout rootView, ImageView image, ImageView loadingImage,
      SeekBar seekBar, TextView ratioValueText) {
    this.rootView = rootView;
    this.image = image;
    this.loadingImage = loadingImage;
    this.seekBar = seekBar;
    this.ratioValueText = ratioValueText;
  }

  /**
   * rootView must be a FrameLayout whose subtree holds all four ids; the cast runs only after
   * every lookup succeeds, so a root of the wrong type that also lacks a child reports the missing
   * id rather than a ClassCastException.
   */
  public static RatioSliderBinding bind(View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.iv);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.sb;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.sb);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvRatioValue;
      TextView ratioValueText = ViewBindings.findChildViewById(rootView, R.id.tvRatioValue);
      if (ratioValueText == null) {
        break missingId;
      }

      return new RatioSliderBinding((FrameLayout) rootView, image, loadingImage, seekBar,
          ratioValueText);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
