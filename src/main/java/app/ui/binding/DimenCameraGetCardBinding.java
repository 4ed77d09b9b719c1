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

/**
 * Holds the twelve required children of activity_dimen_camera_get_card and its ConstraintLayout
 * root.
 */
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
   * Kept as a plain View, so any view type with this id satisfies the binding.
   */
  public final View vHLine;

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
   * Lookups go in field order. i is set before each one, so a failure reports the first missing id
   * and skips the rest.
   */
  public static DimenCameraGetCardBinding bind(final View view) {
    int i = R.id.clRestCard;
    ConstraintLayout view0 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clRestCard);
    if (view0 != null) {
      i = R.id.cvDisplay;
      CardView view1 = (CardView) ViewBindings.findChildViewById(view, R.id.cvDisplay);
      if (view1 != null) {
        i = R.id.flDisplay;
        FrameLayout view2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flDisplay);
        if (view2 != null) {
          i = R.id.ivBack;
          ImageView view3 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBack);
          if (view3 != null) {
            i = R.id.ivCamera;
            ImageView view4 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivCamera);
            if (view4 != null) {
              i = R.id.ivDisplay;
              ImageView view5 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivDisplay);
              if (view5 != null) {
                i = R.id.llBtnGroupGetCard;
                LinearLayout view6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llBtnGroupGetCard);
                if (view6 != null) {
                  i = R.id.tvDesc;
                  TextView view7 = (TextView) ViewBindings.findChildViewById(view, R.id.tvDesc);
                  if (view7 != null) {
                    i = R.id.tvGetSignCard;
                    TextView view8 = (TextView) ViewBindings.findChildViewById(view, R.id.tvGetSignCard);
                    if (view8 != null) {
                      i = R.id.tvJoinVip;
                      TextView view9 = (TextView) ViewBindings.findChildViewById(view, R.id.tvJoinVip);
                      if (view9 != null) {
                        i = R.id.tvRestCard;
                        TextView view10 = (TextView) ViewBindings.findChildViewById(view, R.id.tvRestCard);
                        if (view10 != null) {
                          i = R.id.vHLine;
                          // No cast here, so only the presence of vHLine is checked.
                          View view11 = ViewBindings.findChildViewById(view, R.id.vHLine);
                          if (view11 != null) {
                            // view must be a ConstraintLayout, or this cast throws
                            // ClassCastException. Argument order must match the constructor: four
                            // TextViews, tvDesc to tvRestCard, sit side by side, and a swap would
                            // compile unnoticed.
                            return new DimenCameraGetCardBinding((ConstraintLayout) view, view0, view1, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11);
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
    final String resId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resId));
  }

  /**
   * With a null root the layout gets no parent layout params and is not attached.
   */
  public static DimenCameraGetCardBinding inflate(final LayoutInflater inflater) {
    return DimenCameraGetCardBinding.inflate(inflater, null, false);
  }

  public static DimenCameraGetCardBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    // Inflated detached so bind receives the layout's own root. root must be non-null when
    // attachToRoot is true.
    final View view = inflater.inflate(R.layout.activity_dimen_camera_get_card, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return DimenCameraGetCardBinding.bind(view);
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
