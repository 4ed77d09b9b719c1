package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Binds an item layout, R.layout.item_incatation_group, with a ConstraintLayout root and two
 * required children: a TextView and a plain View. inflate creates the tree, attaches it if asked,
 * and passes it to bind. bind checks tvGroupName and then viewSelect, and throws naming the first
 * one that is absent. The private constructor is reached only from bind, so both fields are
 * non-null on every instance.
 */
public final class IncantationGroupItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final View viewSelect;

  private IncantationGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGroupName, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
    this.viewSelect = viewSelect;
  }

  @NonNull
  public static IncantationGroupItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With both children absent, lookup stops at tvGroupName and the message names it.
    missingId: {
      id = R.id.tvGroupName;
      TextView tvGroupName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.viewSelect;
      // No cast: any view type at viewSelect satisfies the View field.
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the root is another type.
      return new IncantationGroupItemBinding((ConstraintLayout) rootView, tvGroupName, viewSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IncantationGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view joins parent below, and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_incatation_group, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }
}
