package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * The binding class for the {@code view_main_artwork_page_tag} layout.
 */
public final class MainArtworkTagPanel {
  /**
   * There is no getRoot here; root and container refer to the same view, so container is the
   * public way to reach the root.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final HorizontalScrollView hsvCategory;

  @NonNull
  public final ImageView ivSearchBtn;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager viewPager;

  private MainArtworkTagPanel(
      @NonNull final ConstraintLayout root,
      @NonNull final HorizontalScrollView hsvCategory,
      @NonNull final ImageView ivSearchBtn,
      @NonNull final LinearLayout llCategory,
      @NonNull final ConstraintLayout container,
      @NonNull final ViewPager viewPager) {
    this.root = root;
    this.hsvCategory = hsvCategory;
    this.ivSearchBtn = ivSearchBtn;
    this.llCategory = llCategory;
    this.container = container;
    this.viewPager = viewPager;
  }

  /**
   * Binds the provided view to a new instance of {@code MainArtworkTagPanel}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code MainArtworkTagPanel}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static MainArtworkTagPanel bind(@NonNull final View rootView) {
    // id tracks the current lookup so the exception can name the first missing view. The order is
    // hsvCategory, ivSearchBtn, llCategory, viewPager.
    int id;
    id = R.id.hsvCategory;
    final HorizontalScrollView hsvCategory = ViewBindings.findChildViewById(rootView, id);
    if (hsvCategory != null) {
      id = R.id.ivSearchBtn;
      final ImageView ivSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBtn != null) {
        id = R.id.llCategory;
        final LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
        if (llCategory != null) {
          // container is the root cast, not a lookup, so it cannot be missing and id is left
          // unchanged. A non-ConstraintLayout root throws ClassCastException here.
          final ConstraintLayout container = (ConstraintLayout) rootView;
          id = R.id.viewPager;
          final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
          if (viewPager != null) {
            return new MainArtworkTagPanel((ConstraintLayout) rootView, hsvCategory, ivSearchBtn,
                llCategory, container, viewPager);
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
   * {@code MainArtworkTagPanel}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @param parent The parent to which the inflated views will be attached
   *    if {@code attachToParent} equals {@code true}.
   * @param attachToParent Whether the inflated views will be attached to the provided
   *    {@code parent} or not.
   * @return A new instance of {@code MainArtworkTagPanel}.
   */
  @NonNull
  public static MainArtworkTagPanel inflate(@NonNull final LayoutInflater inflater,
                                            final ViewGroup parent, final boolean attachToParent) {
    final View root;
    // Inflates detached so a non-null parent only supplies layout params. With attachToParent
    // true, parent must be non-null or addView throws.
    root = inflater.inflate(R.layout.view_main_artwork_page_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
