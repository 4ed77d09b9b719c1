/*
 * Holds typed references to the views of layout_artwork_find_more_prompt, whose root must be a
 * FrameLayout. inflate inflates that layout, optionally attaches it to parent, and calls bind.
 * bind looks up seven children by id in order and throws, naming the first one absent.
 * contentFrame is never looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.NoScrollViewPager;
import com.dranonix.unidream.ai.drawing.R;

public final class ArtworkFindMorePromptBinding {
  /**
   * Same object as contentFrame, which is the public field for reaching the root.
   */
  private final FrameLayout rootView;

  public final ImageView backIcon;

  public final ImageView toTopIcon;

  public final RecyclerView categoryList;

  public final RelativeLayout container;

  public final RelativeLayout topNavBar;

  /**
   * Points at the root rather than a child, so it can never be missing and never causes the
   * exception in bind.
   */
  public final FrameLayout contentFrame;

  public final CustomRegularTextView remainingImagesText;

  public final NoScrollViewPager artworkPager;

  private ArtworkFindMorePromptBinding(FrameLayout rootView, ImageView backIcon,
      ImageView toTopIcon, RecyclerView categoryList, RelativeLayout container,
      RelativeLayout topNavBar, FrameLayout contentFrame,
      CustomRegularTextView remainingImagesText, NoScrollViewPager artworkPager) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.toTopIcon = toTopIcon;
    this.categoryList = categoryList;
    this.container = container;
    this.topNavBar = topNavBar;
    this.contentFrame = contentFrame;
    this.remainingImagesText = remainingImagesText;
    this.artworkPager = artworkPager;
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is called on it.
   */
  public static ArtworkFindMorePromptBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and attaching by hand keeps the return value the inflated root while
    // still letting parent supply its layout parameters.
    View root = inflater.inflate(R.layout.layout_artwork_find_more_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArtworkFindMorePromptBinding bind(View rootView) {
    // Records the id of each required view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivBtnToTop;
      ImageView toTopIcon = ViewBindings.findChildViewById(rootView, R.id.ivBtnToTop);
      if (toTopIcon == null) {
        break missingId;
      }

      id = R.id.recyclerViewCategory;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, R.id.recyclerViewCategory);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.rlContain;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.rlContain);
      if (container == null) {
        break missingId;
      }

      id = R.id.rlTopNav;
      RelativeLayout topNavBar = ViewBindings.findChildViewById(rootView, R.id.rlTopNav);
      if (topNavBar == null) {
        break missingId;
      }

      // The root is cast here without a lookup and without changing id. If rootView is not a
      // FrameLayout, this throws ClassCastException after the first five lookups have already
      // passed.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.tvRemainingImages;
      CustomRegularTextView remainingImagesText = ViewBindings.findChildViewById(rootView, R.id.tvRemainingImages);
      if (remainingImagesText == null) {
        break missingId;
      }

      id = R.id.viewPagerArtwork;
      NoScrollViewPager artworkPager = ViewBindings.findChildViewById(rootView, R.id.viewPagerArtwork);
      if (artworkPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views. The root is passed twice, as
      // rootView and as contentFrame.
      return new ArtworkFindMorePromptBinding((FrameLayout) rootView, backIcon, toTopIcon,
          categoryList, container, topNavBar, contentFrame, remainingImagesText, artworkPager);
    }
    // Example: if rlTopNav is absent, the first four lookups pass, id equals R.id.rlTopNav at the
    // break, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
