/*
 * Wraps a small layout of four image views, named before, after, line-art and selected, under a
 * constraint layout. inflate builds the layout and passes its root to bind, which finds each image
 * by ID and stores it in a public final field, throwing on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class Puzzle3Binding {
  private final ConstraintLayout rootView;

  public final ImageView ivAfter;

  public final ImageView ivBefore;

  public final ImageView ivLineart;

  public final ImageView ivSelected;

  private Puzzle3Binding(ConstraintLayout rootView, ImageView ivAfter, ImageView ivBefore,
      ImageView ivLineart, ImageView ivSelected) {
    this.rootView = rootView;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.ivLineart = ivLineart;
    this.ivSelected = ivSelected;
  }

  public static Puzzle3Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then calling addView only when asked keeps the parent's layout
    // params; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_puzzle3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Puzzle3Binding bind(View rootView) {
    // id is set before each lookup so the failure message names the first image not found; if
    // ivLineart is absent, ivAfter and ivBefore were found but ivSelected is never searched.
    int id;
    id = R.id.ivAfter;
    ImageView ivAfter = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivAfter);
    if (ivAfter != null) {
      id = R.id.ivBefore;
      ImageView ivBefore = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBefore);
      if (ivBefore != null) {
        id = R.id.ivLineart;
        ImageView ivLineart = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivLineart);
        if (ivLineart != null) {
          id = R.id.ivSelected;
          ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSelected);
          if (ivSelected != null) {
            return new Puzzle3Binding((ConstraintLayout) rootView, ivAfter, ivBefore, ivLineart, ivSelected);
          }
        }
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
