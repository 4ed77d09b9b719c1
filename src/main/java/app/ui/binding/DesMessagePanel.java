/*
 * Wraps an already inflated view tree and finds five CustomRegularTextView children by id once, in
 * bind. It keeps them in final fields so callers reach them without searching again. Only bind
 * creates instances, because the constructor is private. A failed lookup throws instead of leaving
 * a field null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Binding class for a layout holding the description message text views.
 */
public final class DesMessagePanel {
  /**
   * The view passed to bind, cast to LinearLayout. That cast runs only after all five children are
   * found, so a root of another type fails with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Bound from R.id.tvDesMessage0. Each field drops the tv prefix of its id, and the numbering
   * goes 0, 1, 3, 4, 7, as in the ids looked up.
   */
  @NonNull
  public final CustomRegularTextView desMessage0;

  @NonNull
  public final CustomRegularTextView desMessage1;

  @NonNull
  public final CustomRegularTextView desMessage3;

  @NonNull
  public final CustomRegularTextView desMessage4;

  @NonNull
  public final CustomRegularTextView desMessage7;

  private DesMessagePanel(
      @NonNull final LinearLayout root,
      @NonNull final CustomRegularTextView desMessage0,
      @NonNull final CustomRegularTextView desMessage1,
      @NonNull final CustomRegularTextView desMessage3,
      @NonNull final CustomRegularTextView desMessage4,
      @NonNull final CustomRegularTextView desMessage7) {
    this.root = root;
    this.desMessage0 = desMessage0;
    this.desMessage1 = desMessage1;
    this.desMessage3 = desMessage3;
    this.desMessage4 = desMessage4;
    this.desMessage7 = desMessage7;
  }

  /**
   * Binds the provided view to a new instance of {@code DesMessagePanel}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code DesMessagePanel}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static DesMessagePanel bind(@NonNull final View rootView) {
    // id always holds the id last looked up. When a lookup returns null, control leaves the nested
    // ifs with id naming exactly that first missing view.
    int id;
    id = R.id.tvDesMessage0;
    final CustomRegularTextView desMessage0 = ViewBindings.findChildViewById(rootView, id);
    if (desMessage0 != null) {
      id = R.id.tvDesMessage1;
      final CustomRegularTextView desMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (desMessage1 != null) {
        id = R.id.tvDesMessage3;
        final CustomRegularTextView desMessage3 = ViewBindings.findChildViewById(rootView, id);
        if (desMessage3 != null) {
          id = R.id.tvDesMessage4;
          final CustomRegularTextView desMessage4 = ViewBindings.findChildViewById(rootView, id);
          if (desMessage4 != null) {
            id = R.id.tvDesMessage7;
            final CustomRegularTextView desMessage7 = ViewBindings.findChildViewById(rootView, id);
            if (desMessage7 != null) {
              return new DesMessagePanel((LinearLayout) rootView, desMessage0, desMessage1,
                  desMessage3, desMessage4, desMessage7);
            }
          }
        }
      }
    }

    final String missingId;
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
