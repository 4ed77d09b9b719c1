/*
 * Wraps a selector dialog layout under a frame layout with a cancel icon, a selector row of three
 * tab texts with a marker view, title, subtitle and message texts, an OK button and a ViewPager2.
 * Only bind is offered, so the caller supplies an already inflated root. bind finds each child by
 * ID in a fixed order, keeps them in public final fields, and throws on the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class SelectorDialogBinding {
  private final FrameLayout rootView;

  public final ImageView ivCancel;

  public final RelativeLayout rlSelector;

  public final CustomBoldTextView tvBtnOk;

  public final CustomRegularTextView tvMessage;

  public final CustomBoldTextView tvSelector1;

  public final CustomBoldTextView tvSelector2;

  public final CustomBoldTextView tvSelector3;

  public final CustomBoldTextView tvTitle;

  public final CustomRegularTextView tvTitle2;

  /**
   * Bound from the ID viewPager2, so a failure here reports that ID rather than the field name.
   */
  public final ViewPager2 viewPager;

  /**
   * Kept as a plain View, so no cast restricts what view type may carry this ID.
   */
  public final View viewSelect;

  private SelectorDialogBinding(FrameLayout rootView, ImageView ivCancel,
      RelativeLayout rlSelector, CustomBoldTextView tvBtnOk, CustomRegularTextView tvMessage,
      CustomBoldTextView tvSelector1, CustomBoldTextView tvSelector2,
      CustomBoldTextView tvSelector3, CustomBoldTextView tvTitle, CustomRegularTextView tvTitle2,
      ViewPager2 viewPager, View viewSelect) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.rlSelector = rlSelector;
    this.tvBtnOk = tvBtnOk;
    this.tvMessage = tvMessage;
    this.tvSelector1 = tvSelector1;
    this.tvSelector2 = tvSelector2;
    this.tvSelector3 = tvSelector3;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.viewPager = viewPager;
    this.viewSelect = viewSelect;
  }

  public static SelectorDialogBinding bind(View rootView) {
    int id;
    // id is overwritten before every lookup; when a check fails, the throw below uses it to name
    // the first missing child, e.g. if tvTitle2 is absent the message names tvTitle2.
    id = R.id.ivCancel;
    ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCancel);
    if (ivCancel != null) {
      id = R.id.rlSelector;
      RelativeLayout rlSelector = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlSelector);
      if (rlSelector != null) {
        id = R.id.tvBtnOk;
        CustomBoldTextView tvBtnOk = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnOk);
        if (tvBtnOk != null) {
          id = R.id.tvMessage;
          CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
          if (tvMessage != null) {
            id = R.id.tvSelector1;
            // The three selector texts are looked up one by one in order; a missing tvSelector2
            // stops binding before tvSelector3 is searched.
            CustomBoldTextView tvSelector1 = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvSelector1);
            if (tvSelector1 != null) {
              id = R.id.tvSelector2;
              CustomBoldTextView tvSelector2 = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvSelector2);
              if (tvSelector2 != null) {
                id = R.id.tvSelector3;
                CustomBoldTextView tvSelector3 = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvSelector3);
                if (tvSelector3 != null) {
                  id = R.id.tvTitle;
                  CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                  if (tvTitle != null) {
                    id = R.id.tvTitle2;
                    CustomRegularTextView tvTitle2 = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle2);
                    if (tvTitle2 != null) {
                      id = R.id.viewPager2;
                      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.viewPager2);
                      if (viewPager != null) {
                        id = R.id.viewSelect;
                        View viewSelect = ViewBindings.findChildViewById(rootView, R.id.viewSelect);
                        if (viewSelect != null) {
                          // The root cast runs only after all eleven children are found; a root
                          // that is not a FrameLayout then throws ClassCastException instead of
                          // the missing-view error.
                          return new SelectorDialogBinding((FrameLayout) rootView, ivCancel, rlSelector, tvBtnOk, tvMessage, tvSelector1, tvSelector2, tvSelector3, tvTitle, tvTitle2, viewPager, viewSelect);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the stored numeric ID into its full resource name; this line runs only
    // after a failed lookup.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
