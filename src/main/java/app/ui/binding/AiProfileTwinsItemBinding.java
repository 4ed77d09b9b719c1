/*
 * Wraps a list-item layout whose root is a rounded relative layout holding an image, a background
 * view and a selection border view. Callers either call inflate, which hands the new root to bind,
 * or pass an already inflated root straight to bind, and get back one object whose fields point at
 * those children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.art.generator.view.RoundLineBoardView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class AiProfileTwinsItemBinding {
  private final RelativeRoundLayout rootView;

  public final ImageView ivImage;

  public final View viewBg;

  public final RoundLineBoardView viewSelected;

  private AiProfileTwinsItemBinding(RelativeRoundLayout rootView, ImageView ivImage, View viewBg,
      RoundLineBoardView viewSelected) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.viewBg = viewBg;
    this.viewSelected = viewSelected;
  }

  public static AiProfileTwinsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and adding the view by hand lets a non-null parent supply layout params
    // while attachment follows the flag; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rv_item_ai_profile_twins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AiProfileTwinsItemBinding bind(View rootView) {
    // id tracks the last lookup tried, so a missing viewBg makes the exception carry viewBg's full
    // resource name.
    int id;
    id = R.id.ivImage;
    ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage);
    if (ivImage != null) {
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, R.id.viewBg);
      if (viewBg != null) {
        id = R.id.viewSelected;
        RoundLineBoardView viewSelected = (RoundLineBoardView) ViewBindings.findChildViewById(rootView, R.id.viewSelected);
        if (viewSelected != null) {
          return new AiProfileTwinsItemBinding((RelativeRoundLayout) rootView, ivImage, viewBg, viewSelected);
        }
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public RelativeRoundLayout getRoot() {
    return rootView;
  }
}
