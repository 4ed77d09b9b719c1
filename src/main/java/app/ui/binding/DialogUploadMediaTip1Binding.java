/*
 * Binds the dialog_upload_media_tip1 layout: a RelativeLayout root holding two ImageViews, two
 * RelativeLayout containers, several custom text views and a background view. inflate creates the
 * hierarchy from the layout resource and passes its root to bind. bind resolves all eleven child
 * ids in declaration order and builds the binding only when each one is found. A missing id ends
 * the search and is reported by resource name in a NullPointerException. Fields are final and
 * public, so callers read the views directly once binding succeeds.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


@SuppressLint("ResourceType")
public final class DialogUploadMediaTip1Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final CustomRegularTextView tvDisagree;

  @NonNull
  public final CustomBoldTextView tvDone;

  @NonNull
  public final CustomMediumTextView tvImageMessage1;

  @NonNull
  public final CustomMediumTextView tvImageMessage2;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvTitle;

  @NonNull
  public final View viewBg;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what the NonNull
   * annotations on the fields rely on.
   */
  private DialogUploadMediaTip1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImage1, @NonNull ImageView ivImage2, @NonNull RelativeLayout rlContain,
      @NonNull RelativeLayout rlImage, @NonNull CustomRegularTextView tvDisagree,
      @NonNull CustomBoldTextView tvDone, @NonNull CustomMediumTextView tvImageMessage1,
      @NonNull CustomMediumTextView tvImageMessage2, @NonNull CustomRegularTextView tvMessage,
      @NonNull CustomBoldTextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.rlContain = rlContain;
    this.rlImage = rlImage;
    this.tvDisagree = tvDisagree;
    this.tvDone = tvDone;
    this.tvImageMessage1 = tvImageMessage1;
    this.tvImageMessage2 = tvImageMessage2;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static DialogUploadMediaTip1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadMediaTip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is done by addView below so
    // that inflate returns the layout root. parent may be null only when attachToParent is false,
    // because addView would otherwise be called on it.
    View root = inflater.inflate(R.layout.dialog_upload_media_tip1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws rather than returning a partial binding when any id is missing below rootView.
   */
  @NonNull
  public static DialogUploadMediaTip1Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivImage1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      // The field rlContain maps to the id rl_contain, which does not follow the camelCase of the
      // other ids here.
      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.rlImage;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvDisagree;
      CustomRegularTextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tvDone;
      CustomBoldTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvImageMessage1;
      CustomMediumTextView tvImageMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvImageMessage1 == null) {
        break missingId;
      }

      id = R.id.tvImageMessage2;
      CustomMediumTextView tvImageMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvImageMessage2 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last lookup. The field viewBg maps to the id view_bg, and its type is plain View.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DialogUploadMediaTip1Binding((RelativeLayout) rootView, ivImage1, ivImage2,
          rlContain, rlImage, tvDisagree, tvDone, tvImageMessage1, tvImageMessage2, tvMessage,
          tvTitle, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
