/*
 * Holds typed references to the six child views of the dialog_what_is_prompt_2 layout. Either
 * inflate overload inflates it and calls bind. bind looks up the back icon, container, scroll
 * view, OK text, title and background in that order, builds the holder when all six are found, and
 * otherwise throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class WhatIsPromptBinding {
  private final RelativeLayout rootView;

  public final ImageView backIcon;

  public final RelativeLayout container;

  public final ScrollView descScrollView;

  public final CustomBoldTextView okText;

  public final CustomMediumTextView titleText;

  public final View background;

  private WhatIsPromptBinding(RelativeLayout rootView, ImageView backIcon, RelativeLayout container,
      ScrollView descScrollView, CustomBoldTextView okText, CustomMediumTextView titleText,
      View background) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.container = container;
    this.descScrollView = descScrollView;
    this.okText = okText;
    this.titleText = titleText;
    this.background = background;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent, and the caller has to place
   * it.
   */
  public static WhatIsPromptBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WhatIsPromptBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and attaching manually keeps the return value the inflated root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_what_is_prompt_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WhatIsPromptBinding bind(View rootView) {
    // Records the id of each required view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBtnBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, R.id.ivBtnBack);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.rl_contain);
      if (container == null) {
        break missingId;
      }

      // Example: if ivBtnBack and rl_contain exist but svDesc does not, id equals R.id.svDesc at
      // the break, and tvBtnOk, tvTitle and view_bg are never checked.
      id = R.id.svDesc;
      ScrollView descScrollView = ViewBindings.findChildViewById(rootView, R.id.svDesc);
      if (descScrollView == null) {
        break missingId;
      }

      id = R.id.tvBtnOk;
      CustomBoldTextView okText = ViewBindings.findChildViewById(rootView, R.id.tvBtnOk);
      if (okText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomMediumTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View background = ViewBindings.findChildViewById(rootView, R.id.view_bg);
      if (background == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root runs only here, after all six lookups have succeeded.
      return new WhatIsPromptBinding((RelativeLayout) rootView, backIcon, container, descScrollView,
          okText, titleText, background);
    }
    // Removing or renaming any of these ids in the layout makes every bind call fail here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
