package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * The binding class for the {@code activity_img_to_img_guide} layout.
 */
public final class ImgToImgGuide {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivBtnBack;

  /**
   * Typed as FrameLayout, so the view with ID rlDisplayContain must be a FrameLayout or subclass.
   */
  @NonNull
  public final FrameLayout rlDisplayContain;

  @NonNull
  public final RelativeLayout rlTopNav;

  @NonNull
  public final CustomBoldTextView tvBtnTry;

  private ImgToImgGuide(
      @NonNull final RelativeLayout root,
      @NonNull final ImageView ivBtnBack,
      @NonNull final FrameLayout rlDisplayContain,
      @NonNull final RelativeLayout rlTopNav,
      @NonNull final CustomBoldTextView tvBtnTry) {
    this.root = root;
    this.ivBtnBack = ivBtnBack;
    this.rlDisplayContain = rlDisplayContain;
    this.rlTopNav = rlTopNav;
    this.tvBtnTry = tvBtnTry;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Binds the provided view to a new instance of {@code ImgToImgGuide}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code ImgToImgGuide}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static ImgToImgGuide bind(@NonNull final View rootView) {
    // id is overwritten before each lookup and read only on failure. The order is ivBtnBack,
    // rlDisplayContain, rlTopNav, tvBtnTry, and only the first missing view is reported.
    int id;
    id = R.id.ivBtnBack;
    final ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBtnBack != null) {
      id = R.id.rlDisplayContain;
      final FrameLayout rlDisplayContain = ViewBindings.findChildViewById(rootView, id);
      if (rlDisplayContain != null) {
        id = R.id.rlTopNav;
        final RelativeLayout rlTopNav = ViewBindings.findChildViewById(rootView, id);
        if (rlTopNav != null) {
          id = R.id.tvBtnTry;
          final CustomBoldTextView tvBtnTry = ViewBindings.findChildViewById(rootView, id);
          if (tvBtnTry != null) {
            // The root must be a RelativeLayout; other root types throw ClassCastException.
            return new ImgToImgGuide((RelativeLayout) rootView, ivBtnBack, rlDisplayContain,
                rlTopNav, tvBtnTry);
          }
        }
      }
    }

    final String missingId;
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code ImgToImgGuide}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @return A new instance of {@code ImgToImgGuide}.
   */
  @NonNull
  public static ImgToImgGuide inflate(@NonNull final LayoutInflater inflater) {
    // Passing a null parent means no layout params are generated for the root, so its layout_
    // attributes from XML are dropped until it is added with params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code ImgToImgGuide}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @param parent The parent to which the inflated views will be attached
   *    if {@code attachToParent} equals {@code true}.
   * @param attachToParent Whether the inflated views will be attached to the provided
   *    {@code parent} or not.
   * @return A new instance of {@code ImgToImgGuide}.
   */
  @NonNull
  public static ImgToImgGuide inflate(@NonNull final LayoutInflater inflater,
                                      final ViewGroup parent, final boolean attachToParent) {
    final View root;
    // Always inflates detached. A non-null parent only supplies layout params; with attachToParent
    // true and a null parent, addView throws.
    root = inflater.inflate(R.layout.activity_img_to_img_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
