/*
 * Gives typed access to a history prompt item: a use button, a name label and the prompt text, all
 * plain TextViews under a RelativeLayout root. inflate creates the item view and calls bind, which
 * requires all three children and fails on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class HistoryPromptBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnUse;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrompt;

  private HistoryPromptBinding2(@NonNull RelativeLayout rootView, @NonNull TextView btnUse,
      @NonNull TextView tvName, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.btnUse = btnUse;
    this.tvName = tvName;
    this.tvPrompt = tvPrompt;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryPromptBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for the item from
    // that parent without adding the item to it.
    View root = inflater.inflate(R.layout.item_history_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryPromptBinding2 bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here with id set to that view's ID, so the exception below names
    // exactly which one is absent.
    missingId: {
      id = R.id.btnUse;
      TextView btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // All three were found; the root must be a RelativeLayout or the cast throws.
      return new HistoryPromptBinding2((RelativeLayout) rootView, btnUse, tvName, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
