/*
 * Wraps the views of the activity_dimen_camera_get_card layout so callers reach each child through
 * a typed final field instead of repeated id lookups. The inflate overloads build the view tree
 * and hand it to bind. bind looks up twelve required children under the root, casts each to its
 * declared type and passes them with the root to the private constructor. A missing child ends
 * bind with a NullPointerException naming its id, and no binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class DimenCameraGetCardBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clRestCard;

  public final CardView cvDisplay;

  public final FrameLayout flDisplay;

  public final ImageView ivBack;

  public final ImageView ivCamera;

  public final ImageView ivDisplay;

  public final LinearLayout llBtnGroupGetCard;

  public final TextView tvDesc;

  public final TextView tvGetSignCard;

  public final TextView tvJoinVip;

  public final TextView tvRestCard;

  /**
   * Typed only as View, so bind stores it without a cast, and any view class under this id is
   * accepted.
   */
  public final View vHLine;

  /**
   * Private, so bind is the only way to build an instance. Arguments come in field order, and none
   * is null because bind calls this only after every lookup succeeded.
   */
  private DimenCameraGetCardBinding(final ConstraintLayout rootView,
      final ConstraintLayout clRestCard, final CardView cvDisplay, final FrameLayout flDisplay,
      final ImageView ivBack, final ImageView ivCamera, final ImageView ivDisplay,
      final LinearLayout llBtnGroupGetCard, final TextView tvDesc, final TextView tvGetSignCard,
      final TextView tvJoinVip, final TextView tvRestCard, final View vHLine) {
    this.rootView = rootView;

    this.clRestCard = clRestCard;

    this.cvDisplay = cvDisplay;

    this.flDisplay = flDisplay;

    this.ivBack = ivBack;

    this.ivCamera = ivCamera;

    this.ivDisplay = ivDisplay;

    this.llBtnGroupGetCard = llBtnGroupGetCard;

    this.tvDesc = tvDesc;

    this.tvGetSignCard = tvGetSignCard;

    this.tvJoinVip = tvJoinVip;

    this.tvRestCard = tvRestCard;

    this.vHLine = vHLine;
  }

  /**
   * Lookups go in field order. id is set before each one, so a failure reports the first missing id
   * and skips the rest.
   */
  public static DimenCameraGetCardBinding bind(final View view) {
    int id = R.id.clRestCard;
    // The cast runs on the lookup result, so a child of another class with this id throws
    // ClassCastException here rather than the missing-view exception.
    ConstraintLayout clRestCard = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clRestCard);
    if (clRestCard != null) {
      id = R.id.cvDisplay;
      CardView cvDisplay = (CardView) ViewBindings.findChildViewById(view, R.id.cvDisplay);
      if (cvDisplay != null) {
        id = R.id.flDisplay;
        FrameLayout flDisplay = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flDisplay);
        if (flDisplay != null) {
          id = R.id.ivBack;
          ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBack);
          if (ivBack != null) {
            id = R.id.ivCamera;
            ImageView ivCamera = (ImageView) ViewBindings.findChildViewById(view, R.id.ivCamera);
            if (ivCamera != null) {
              id = R.id.ivDisplay;
              ImageView ivDisplay = (ImageView) ViewBindings.findChildViewById(view, R.id.ivDisplay);
              if (ivDisplay != null) {
                id = R.id.llBtnGroupGetCard;
                LinearLayout llBtnGroupGetCard = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llBtnGroupGetCard);
                if (llBtnGroupGetCard != null) {
                  id = R.id.tvDesc;
                  TextView tvDesc = (TextView) ViewBindings.findChildViewById(view, R.id.tvDesc);
                  if (tvDesc != null) {
                    id = R.id.tvGetSignCard;
                    TextView tvGetSignCard = (TextView) ViewBindings.findChildViewById(view, R.id.tvGetSignCard);
                    if (tvGetSignCard != null) {
                      id = R.id.tvJoinVip;
                      TextView tvJoinVip = (TextView) ViewBindings.findChildViewById(view, R.id.tvJoinVip);
                      if (tvJoinVip != null) {
                        id = R.id.tvRestCard;
                        TextView tvRestCard = (TextView) ViewBindings.findChildViewById(view, R.id.tvRestCard);
                        if (tvRestCard != null) {
                          id = R.id.vHLine;
                          View vHLine = ViewBindings.findChildViewById(view, R.id.vHLine);
                          if (vHLine != null) {
                            // The root cast needs the passed view to be a ConstraintLayout; any
                            // other root throws ClassCastException even when all twelve children
                            // were found.
                            return new DimenCameraGetCardBinding((ConstraintLayout) view, clRestCard, cvDisplay, flDisplay, ivBack, ivCamera, ivDisplay, llBtnGroupGetCard, tvDesc, tvGetSignCard, tvJoinVip, tvRestCard, vHLine);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a lookup returned null. If ivCamera was the first missing child, id still
    // holds R.id.ivCamera, and getResourceName gives the package-qualified name ending in
    // id/ivCamera, which becomes the message.
    final String resId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resId));
  }

  public static DimenCameraGetCardBinding inflate(final LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-generated layout params and is not
    // attached anywhere.
    return DimenCameraGetCardBinding.inflate(inflater, null, false);
  }

  public static DimenCameraGetCardBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    // Inflates with attachToRoot false even when the caller asked to attach, so the returned view
    // is the layout root itself, not the parent. A non-null root still supplies its layout params.
    final View view = inflater.inflate(R.layout.activity_dimen_camera_get_card, root, false);
    if (attachToRoot) {
      // Attaching is done by hand after inflation; with attachToRoot true, root must be non-null
      // or this throws NullPointerException.
      root.addView(view);
    }
    return DimenCameraGetCardBinding.bind(view);
  }

  /**
   * Returns the view passed to bind, cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
