package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Holds typed references to four children of a view tree whose root is a FrameLayout. bind is the
 * only entry point: it receives an already inflated root, finds each id in a fixed order, and
 * calls the private constructor only when all four children exist. On the first absent id it
 * throws a NullPointerException carrying that id's resource name.
 */
public final class NormalQueueSwitchBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llBtnSwitchToNormalQueue;

  @NonNull
  public final LinearLayout rlContain;

  @NonNull
  public final TextView tvMessage;

  private NormalQueueSwitchBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llBtnSwitchToNormalQueue, @NonNull LinearLayout rlContain,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llBtnSwitchToNormalQueue = llBtnSwitchToNormalQueue;
    this.rlContain = rlContain;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static NormalQueueSwitchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Order is ivIcon, llBtnSwitchToNormalQueue, rl_contain, tv_message. If only the last two are
    // absent, the message names rl_contain.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llBtnSwitchToNormalQueue;
      // The cast throws ClassCastException if the view at this id is not a LinearLayout.
      LinearLayout llBtnSwitchToNormalQueue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtnSwitchToNormalQueue == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      // rl_contain is expected to be a LinearLayout here. Any other type fails the cast even
      // though the id is found.
      LinearLayout rlContain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The FrameLayout cast applies to the root itself, not to a child found by id.
      return new NormalQueueSwitchBinding((FrameLayout) rootView, ivIcon, llBtnSwitchToNormalQueue,
          rlContain, tvMessage);
    }
    // Runs only after a break out of the block, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
