/*
 * Binds the main artwork page, a ConstraintLayout that has a navigation bar with two tags, each
 * made of an icon, a text and a selector view, plus a loading icon and a ViewPager. inflate builds
 * the tree and delegates to bind. bind resolves each child by id in order and throws on the first
 * absent one. rootLayout is not looked up: it is the root view cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class MainArtworkPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout navContainer;

  @NonNull
  public final ImageView img2ImgTagIcon;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final ImageView txt2ImgTagIcon;

  /**
   * The same object as rootView, exposed publicly because this class has no getRoot method.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomBoldTextView img2ImgTagText;

  @NonNull
  public final CustomBoldTextView txt2ImgTagText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View img2ImgSelector;

  @NonNull
  public final View txt2ImgSelector;

  private MainArtworkPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout navContainer, @NonNull ImageView img2ImgTagIcon,
      @NonNull ImageView loadingIcon, @NonNull ImageView txt2ImgTagIcon,
      @NonNull ConstraintLayout rootLayout, @NonNull CustomBoldTextView img2ImgTagText,
      @NonNull CustomBoldTextView txt2ImgTagText, @NonNull ViewPager viewPager,
      @NonNull View img2ImgSelector, @NonNull View txt2ImgSelector) {
    this.rootView = rootView;
    this.navContainer = navContainer;
    this.img2ImgTagIcon = img2ImgTagIcon;
    this.loadingIcon = loadingIcon;
    this.txt2ImgTagIcon = txt2ImgTagIcon;
    this.rootLayout = rootLayout;
    this.img2ImgTagText = img2ImgTagText;
    this.txt2ImgTagText = txt2ImgTagText;
    this.viewPager = viewPager;
    this.img2ImgSelector = img2ImgSelector;
    this.txt2ImgSelector = txt2ImgSelector;
  }

  @NonNull
  public static MainArtworkPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the root is added to parent below only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_main_artwork_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainArtworkPageBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path reports the view that was actually absent.
    int id;
    // Breaking out of this block is the only way to reach the throw below; success always leaves
    // through the return.
    missingId: {
      id = R.id.clNavContain;
      ConstraintLayout navContainer = ViewBindings.findChildViewById(rootView, id);
      if (navContainer == null) {
        break missingId;
      }

      id = R.id.ivImg2ImgTag;
      ImageView img2ImgTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (img2ImgTagIcon == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.ivTxt2ImgTag;
      ImageView txt2ImgTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (txt2ImgTagIcon == null) {
        break missingId;
      }

      // This cast needs no lookup, so it does not touch id. It also sits between lookups without
      // affecting which id a later failure reports. It throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvImg2ImgTag;
      CustomBoldTextView img2ImgTagText = ViewBindings.findChildViewById(rootView, id);
      if (img2ImgTagText == null) {
        break missingId;
      }

      id = R.id.tvTex2ImgTag;
      CustomBoldTextView txt2ImgTagText = ViewBindings.findChildViewById(rootView, id);
      if (txt2ImgTagText == null) {
        break missingId;
      }

      id = R.id.viewPage;
      // The ViewPager is only found here; its adapter has to be attached by whoever uses the
      // binding.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewSelectorImg2Img;
      View img2ImgSelector = ViewBindings.findChildViewById(rootView, id);
      if (img2ImgSelector == null) {
        break missingId;
      }

      id = R.id.viewSelectorTex2Img;
      View txt2ImgSelector = ViewBindings.findChildViewById(rootView, id);
      if (txt2ImgSelector == null) {
        break missingId;
      }

      // rootView and rootLayout are the same object; reaching this return means all nine looked-up
      // children were found.
      return new MainArtworkPageBinding((ConstraintLayout) rootView, navContainer, img2ImgTagIcon,
          loadingIcon, txt2ImgTagIcon, rootLayout, img2ImgTagText, txt2ImgTagText, viewPager,
          img2ImgSelector, txt2ImgSelector);
    }
    // Example: if only viewSelectorTex2Img is missing, the eight lookups before it succeed, id
    // remains R.id.viewSelectorTex2Img, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
