/*
 * Binds a CoordinatorLayout-rooted page layout to typed fields. inflate creates the view tree
 * under an optional parent and passes its root to bind, which resolves fifteen child views by ID
 * and builds an immutable holder. Lookups run in a fixed order, and the first absent ID ends
 * binding with a NullPointerException naming that ID. A caller therefore gets every field non-null
 * or gets no object at all. The root is kept twice: privately as rootView and publicly as
 * contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.view.CollapsibleToolbar;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class AiPhotoEditPageBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout flTitleMessage;

  @NonNull
  public final ImageView ivIconSelectSkin;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout llCategoryContain;

  @NonNull
  public final RelativeLayout rlBtnCreate;

  @NonNull
  public final RelativeLayout rlCreateNav;

  @NonNull
  public final HorizontalScrollView scrollViewCategory;

  @NonNull
  public final CustomRegularTextView tvCardCount;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvSelectedStyle;

  @NonNull
  public final CustomRegularTextView tvTitle;

  @NonNull
  public final CustomBoldTextView tvTitle2;

  @NonNull
  public final ViewPager viewPageStyle;

  /**
   * Resolved in bind from the cToolbar ID, so the layout must keep that ID, not one matching this
   * field's name.
   */
  @NonNull
  public final CollapsibleToolbar toolbar;

  /**
   * Not looked up by ID. bind assigns it the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ImageView vipBtnAdd;

  /**
   * Parameters follow field order, which differs from the lookup order in bind. toolbar and
   * contentLayout are passed near the end although they are obtained earlier.
   */
  private AiPhotoEditPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout flTitleMessage, @NonNull ImageView ivIconSelectSkin,
      @NonNull ImageView ivVipIcon, @NonNull LinearLayout llCategoryContain,
      @NonNull RelativeLayout rlBtnCreate, @NonNull RelativeLayout rlCreateNav,
      @NonNull HorizontalScrollView scrollViewCategory, @NonNull CustomRegularTextView tvCardCount,
      @NonNull CustomRegularTextView tvMessage, @NonNull CustomBoldTextView tvSelectedStyle,
      @NonNull CustomRegularTextView tvTitle, @NonNull CustomBoldTextView tvTitle2,
      @NonNull ViewPager viewPageStyle, @NonNull CollapsibleToolbar toolbar,
      @NonNull CoordinatorLayout contentLayout, @NonNull ImageView vipBtnAdd) {
    this.rootView = rootView;
    this.flTitleMessage = flTitleMessage;
    this.ivIconSelectSkin = ivIconSelectSkin;
    this.ivVipIcon = ivVipIcon;
    this.llCategoryContain = llCategoryContain;
    this.rlBtnCreate = rlBtnCreate;
    this.rlCreateNav = rlCreateNav;
    this.scrollViewCategory = scrollViewCategory;
    this.tvCardCount = tvCardCount;
    this.tvMessage = tvMessage;
    this.tvSelectedStyle = tvSelectedStyle;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.viewPageStyle = viewPageStyle;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.vipBtnAdd = vipBtnAdd;
  }

  @NonNull
  public static AiPhotoEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false gives the root layout parameters generated by that
    // parent and defers the attach. When attachToParent is true, parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.layout_ai_photo_edit_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiPhotoEditPageBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried.
    // Only when all fifteen lookups succeed does the return inside run, so the code after the
    // block is reached solely on failure.
    missingId: {
      // The toolbar is checked first. A layout missing both it and flTitleMessage therefore
      // reports cToolbar.
      id = R.id.cToolbar;
      // ViewBindings.findChildViewById searches the descendants under rootView's children rather
      // than rootView itself, and yields null when no view carries the ID.
      CollapsibleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.flTitleMessage;
      RelativeLayout flTitleMessage = ViewBindings.findChildViewById(rootView, id);
      if (flTitleMessage == null) {
        break missingId;
      }

      id = R.id.ivIconSelectSkin;
      ImageView ivIconSelectSkin = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSelectSkin == null) {
        break missingId;
      }

      id = R.id.ivVipIcon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.llCategoryContain;
      LinearLayout llCategoryContain = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryContain == null) {
        break missingId;
      }

      // Taken straight from the root by a cast with no lookup, so this step cannot reach the
      // missing-ID path. A root that is not a CoordinatorLayout fails here with ClassCastException
      // instead.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.rlBtnCreate;
      RelativeLayout rlBtnCreate = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnCreate == null) {
        break missingId;
      }

      id = R.id.rlCreateNav;
      RelativeLayout rlCreateNav = ViewBindings.findChildViewById(rootView, id);
      if (rlCreateNav == null) {
        break missingId;
      }

      id = R.id.scrollViewCategory;
      HorizontalScrollView scrollViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewCategory == null) {
        break missingId;
      }

      id = R.id.tvCardCount;
      CustomRegularTextView tvCardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCount == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSelectedStyle;
      CustomBoldTextView tvSelectedStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedStyle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomRegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      CustomBoldTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.viewPageStyle;
      ViewPager viewPageStyle = ViewBindings.findChildViewById(rootView, id);
      if (viewPageStyle == null) {
        break missingId;
      }

      id = R.id.vipBtnAdd;
      ImageView vipBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnAdd == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as contentLayout.
      return new AiPhotoEditPageBinding((CoordinatorLayout) rootView, flTitleMessage,
          ivIconSelectSkin, ivVipIcon, llCategoryContain, rlBtnCreate, rlCreateNav,
          scrollViewCategory, tvCardCount, tvMessage, tvSelectedStyle, tvTitle, tvTitle2,
          viewPageStyle, toolbar, contentLayout, vipBtnAdd);
    }
    // getResourceName turns the integer ID into package:type/entry form. A missing tvMessage, for
    // example, yields a message ending in :id/tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
