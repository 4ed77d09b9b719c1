/*
 * Holds a RelativeLayout root with a banner image and a description text. inflate() creates
 * item_textart_upload_banner without attaching, adds the root to the parent itself when asked,
 * then passes it to bind(), which finds both children or throws a NullPointerException naming the
 * first missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class TextArtUploadBannerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvItemDsc;

  private TextArtUploadBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBanner,
      @NonNull TextView tvItemDsc) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.tvItemDsc = tvItemDsc;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextArtUploadBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, so bind()
    // receives the RelativeLayout; parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_textart_upload_banner, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextArtUploadBannerBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the block with its id for the error message
    missingId: {
      id = R.id.ivBanner;
      ImageView ivBanner = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBanner);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tvItemDsc;
      TextView tvItemDsc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvItemDsc);
      if (tvItemDsc == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new TextArtUploadBannerBinding((RelativeLayout) rootView, ivBanner, tvItemDsc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
