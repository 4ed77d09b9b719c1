/*
 * Wraps the shop screen layout, R.layout.activity_shop, in an object that holds typed references
 * to its twelve required views plus the RelativeLayout root. Both inflate overloads inflate the
 * layout and then hand its root to bind. A caller that already has an inflated root can call bind
 * directly. bind looks up each view by id in a fixed order and builds the binding only when every
 * lookup has succeeded; the first missing id stops it with an exception that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.CustomViewPager;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ActivityShopBinding {
  /**
   * Root of the inflated tree: the same view that bind received, cast to RelativeLayout. It is
   * private and read only through getRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivProCardIcon;

  @NonNull
  public final LinearLayout llTabArea;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlTopArea;

  @NonNull
  public final CustomRegularTextView tvExtraCards;

  @NonNull
  public final CustomRegularTextView tvMembership;

  @NonNull
  public final CustomRegularTextView tvProCardsCount;

  @NonNull
  public final View viewMask;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private, so instances come only from bind, and only after every view has been found non-null.
   * Each argument is stored as given.
   */
  private ActivityShopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull ImageView ivLoading, @NonNull ImageView ivProCardIcon,
      @NonNull LinearLayout llTabArea, @NonNull RelativeLayout rlLoading,
      @NonNull RelativeLayout rlTopArea, @NonNull CustomRegularTextView tvExtraCards,
      @NonNull CustomRegularTextView tvMembership, @NonNull CustomRegularTextView tvProCardsCount,
      @NonNull View viewMask, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivLoading = ivLoading;
    this.ivProCardIcon = ivProCardIcon;
    this.llTabArea = llTabArea;
    this.rlLoading = rlLoading;
    this.rlTopArea = rlTopArea;
    this.tvExtraCards = tvExtraCards;
    this.tvMembership = tvMembership;
    this.tvProCardsCount = tvProCardsCount;
    this.viewMask = viewMask;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root held since bind ran; no new lookup is made.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams built from a
   * parent, and the root is returned detached.
   */
  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout's own root rather than parent, which is what
    // bind needs. Passing parent still lets the inflater build LayoutParams that suit it.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    // Attaching is done here by hand instead, so root stays the layout root whichever way
    // attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any expected id fails here with the exception thrown by bind.
    return bind(root);
  }

  /**
   * Accepts any already inflated root, which must be a RelativeLayout holding every id below. A
   * root of another type makes the final cast throw ClassCastException, and a missing id throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the error path below. The block ends in a
    // return, so only a break can reach that path.
    missingId: {
      id = R.id.ivBack;
      // findChildViewById searches the views below rootView, not rootView itself. The cast assumes
      // the layout declares this id on an ImageView.
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivProCardIcon;
      ImageView ivProCardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProCardIcon == null) {
        break missingId;
      }

      id = R.id.llTabArea;
      LinearLayout llTabArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTabArea == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout rlLoading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rlTopArea;
      RelativeLayout rlTopArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTopArea == null) {
        break missingId;
      }

      id = R.id.tvExtraCards;
      CustomRegularTextView tvExtraCards =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExtraCards == null) {
        break missingId;
      }

      id = R.id.tvMembership;
      CustomRegularTextView tvMembership =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMembership == null) {
        break missingId;
      }

      id = R.id.tvProCardsCount;
      CustomRegularTextView tvProCardsCount =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProCardsCount == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views, so every @NonNull field
      // really is non-null.
      return new ActivityShopBinding((RelativeLayout) rootView, ivBack, ivBg, ivLoading,
          ivProCardIcon, llTabArea, rlLoading, rlTopArea, tvExtraCards, tvMembership,
          tvProCardsCount, viewMask, viewPager);
    }
    // id was set before each lookup, so it still holds the one that failed. getResourceName turns
    // it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
