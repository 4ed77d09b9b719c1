/*
 * Gives typed access to the views of the rv_page_ai_profile_save layout: a FrameLayout root that
 * contains one RecyclerView. A caller either lets inflate create the root, which then hands it to
 * bind, or passes an existing root to bind directly. bind fails fast if the RecyclerView is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class AiProfileSaveBinding2 {
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;

  private AiProfileSaveBinding2(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static AiProfileSaveBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout params. The view is attached by hand just below; if parent is null and
    // attachToParent is true, addView throws.
    View root = inflater.inflate(R.layout.rv_page_ai_profile_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AiProfileSaveBinding2 bind(View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView,id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast raises ClassCastException if the root is not a FrameLayout.
      return new AiProfileSaveBinding2((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
