/*
 * Binds an already inflated link input layout with a LinearLayout root, exposing etLink, a
 * tvLinkMax label and a tvTitleLink label. bind finds the three child views and reuses the root as
 * contentLayout, so getRoot and contentLayout return the same object. No inflate method is
 * offered; callers supply the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class LinkInputBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etLink;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvLinkMax;

  @NonNull
  public final TextView tvTitleLink;

  private LinkInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etLink,
      @NonNull LinearLayout contentLayout, @NonNull TextView tvLinkMax,
      @NonNull TextView tvTitleLink) {
    this.rootView = rootView;
    this.etLink = etLink;
    this.contentLayout = contentLayout;
    this.tvLinkMax = tvLinkMax;
    this.tvTitleLink = tvTitleLink;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkInputBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id holding its ID, and the throw below
    // names it.
    missingId: {
      id = R.id.etLink;
      EditText etLink = ViewBindings.findChildViewById(rootView, id);
      if (etLink == null) {
        break missingId;
      }

      // The root view itself serves as the content layout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The cast above runs before this lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if later views are missing.
      id = R.id.tvLinkMax;
      TextView tvLinkMax = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkMax == null) {
        break missingId;
      }

      id = R.id.tvTitleLink;
      TextView tvTitleLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLink == null) {
        break missingId;
      }

      // contentLayout and the first argument are the same view, so a change made through either
      // field is seen through the other.
      return new LinkInputBinding((LinearLayout) rootView, etLink, contentLayout, tvLinkMax,
          tvTitleLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
